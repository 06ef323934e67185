/*
 * Handles clicks for a DragActivity. On each click it saves the home icons, writes the selected
 * launcher icon to BookmarkStore when there is one, and then posts an UpdateGridFirstEvent on the
 * default EventBus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

public final class DragActivityClickListener implements View.OnClickListener {
    public final DragActivity activity;

    public DragActivityClickListener(DragActivity dragActivity) {
        this.activity = dragActivity;
    }

    @Override
    public final void onClick(View view) {
        DragActivity dragActivity = this.activity;
        DragActivity.saveHomeIcons(dragActivity);
        LauncherIconBean iconBean = dragActivity.selectedIcon;
        // With no selected icon only the store update is skipped; the save before it and the event
        // after it still happen.
        if (iconBean != null) {
            BookmarkStore.updateLauncherIcon(iconBean);
        }
        EventBus.getDefault().post(new UpdateGridFirstEvent());
    }
}
