/*
 * Dialog-button handler that clears browsing history, using HistoryManager2 when the panel's
 * webTab flag is set and HistoryManager otherwise. Both paths receive the same completion
 * callback, which shows a "cleared" toast and reloads the panel on the UI thread.
 */
package app.bookmarks2;

import android.app.Activity;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

import app.bookmark.HistoryManager;
import app.bookmark.HistoryManager2;

class ClearHistoryClickListener implements OnDialogButtonClickListener {
    final HistoryPanel HistoryPanel;

    ClearHistoryClickListener(HistoryPanel HistoryPanel2) {
        this.HistoryPanel = HistoryPanel2;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        // Like the delete listener, this checks the activity for null and does nothing if
        // the panel is detached when the callback runs.
        Runnable callback = () -> {
            Activity activity = HistoryPanel.getActivity();
            if (activity == null) {
                return;
            }
            // runOnUiThread runs the toast and reload at once when already on the UI thread, and
            // posts them there otherwise, so they are safe whichever thread finishes the clear.
            activity.runOnUiThread(() -> {
                ToastUtil.show(activity.getString(R.string.cleared));
                HistoryPanel.reload();
            });
        };
        if (HistoryPanel.webTab) {
            HistoryManager2.clearHistory(callback);
            return false;
        }
        HistoryManager.clearHistory(callback);
        return false;
    }
}
