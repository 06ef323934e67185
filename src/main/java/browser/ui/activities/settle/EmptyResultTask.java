/*
 * Posted to the UI thread when the saved-login store is empty and no search is active; it shows
 * the no_save_login toast and closes the list screen.
 */
package browser.ui.activities.settle;

import com.norvanex.modulemain.R;

import unnamed.ToastUtils;

public final class EmptyResultTask implements Runnable {
    public final LoadEntriesTask loader;

    public EmptyResultTask(final LoadEntriesTask loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        var activity = loader.activity;
        ToastUtils.showToast(activity.getString(R.string.no_save_login));
        activity.finish();
    }
}
