package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;

/** Saves an icon of the "more" dialog edited in AddIconDialog and refreshes the home grid. */
public final class IconEditCallback implements AddIconDialog.DialogCallback {
    public final HomeIconDialog owner;

    public IconEditCallback(final HomeIconDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(LauncherIconBean iconBean) {
        BookmarkStore.updateLauncherIcon(iconBean);
        EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
        return true;
    }

    @Override
    public void dismiss() {
        ((ui.browser.BrowserView) owner.activity).onDataUpdated(null);
    }
}
