package unnamed;

import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

/**
 * Refreshes the search bar's quick entries on the UI thread (posted from the pool thread on every
 * resume).
 */
public final class ReloadTask implements Runnable {
    public final SearchBaseActivity activity;
    public final int kind;

    public ReloadTask(SearchBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SearchBaseActivity activity = this.activity;
        if (activity.destroyed) {
            return;
        }
        activity.runOnUiThread(activity::reloadSearchBar);
    }
}
