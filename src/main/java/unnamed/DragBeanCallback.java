/*
 * Dialog callback for confirming an icon. It copies the confirmed icon's title and URL onto the
 * activity's selected icon and saves that icon through BookmarkStore. It then posts an
 * UpdateGridFirstEvent on the default EventBus and reloads the activity's grid icons. onConfirm
 * always returns true, and dismiss does nothing.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

public final class DragBeanCallback implements AddIconDialog.DialogCallback {
    public final DragActivity activity;

    public DragBeanCallback(final DragActivity dragActivity) {
        this.activity = dragActivity;
    }

    @Override
    public final boolean onConfirm(LauncherIconBean launcherIconBean) {
        final DragActivity dragActivity = this.activity;
        dragActivity.selectedIcon.setTitle(launcherIconBean.getTitle());
        dragActivity.selectedIcon.setUrl(launcherIconBean.getUrl());
        BookmarkStore.updateLauncherIcon(dragActivity.selectedIcon);
        EventBus.getDefault().post(new UpdateGridFirstEvent());
        dragActivity.loadGridIcons();
        return true;
    }

    @Override
    public final void dismiss() {
    }
}
