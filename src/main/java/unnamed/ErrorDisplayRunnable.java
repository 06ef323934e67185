package unnamed;

import browser.ui.activities.settle.BackupSettleActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;

/**
 * Closes the backup screen's progress dialogs and shows why the WebDAV step failed.
 */
public final class ErrorDisplayRunnable implements Runnable {
    public final BackupSettleActivity activity;
    public final Exception error;

    public ErrorDisplayRunnable(BackupSettleActivity activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        BackupSettleActivity.dismissDialogs(activity);
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        MessageDialog.show(activity.swipeActivity, activity.getString(R.string.tip), message);
    }
}
