package app.bookmarks;

import android.app.Activity;

import com.kongzue.dialog.v3.TipDialog;
import custom.DataManager;

/**
 * Runs on a pool thread so the network title fetch stays off the UI thread.
 */
class LookupTask implements Runnable {
    final InputListener inputListener;
    final String url;
    final TipDialog dialog;

    LookupTask(final InputListener inputListener, final String url, final TipDialog dialog) {
        this.inputListener = inputListener;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String title = DataManager.getInstance().fetchPageTitle(this.url);
        // getActivity() returns null if the fragment has detached before the fetch finishes, so
        // the result is dropped then.
        Activity activity = this.inputListener.menu.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ResultDialogTask(this, title));
    }
}
