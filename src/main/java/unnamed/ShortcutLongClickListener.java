package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

/**
 * Long press on a shortcut of the search bar: opens the shortcut and engine settings through the
 * bar's listener.
 */
public final class ShortcutLongClickListener implements View.OnLongClickListener {
    public final ShortcutAdapter host;
    public final SearchBaseActivity.SearchEntry entry;

    public ShortcutLongClickListener(ShortcutAdapter host, SearchBaseActivity.SearchEntry entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (host.listener != null) {
            host.listener.onShortcutsCleared();
            return true;
        }
        return false;
    }
}
