/*
 * Shows the backup restore tip once it runs: the activity's open dialogs are closed through its
 * static helper, and then a message dialog with the tip title and the empty-restore text is shown
 * over the activity's swipeActivity.
 */
package unnamed;

import browser.ui.activities.settle.BackupSettleActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;

public final class BackupEmptyRestoreTask implements Runnable {

    public final BackupSettleActivity activity;

    public BackupEmptyRestoreTask(final BackupSettleActivity backupSettleActivity) {
        this.activity = backupSettleActivity;
    }

    @Override
    public final void run() {
        final BackupSettleActivity backupSettleActivity = this.activity;
        // Dialogs are closed first so that the message dialog is not stacked on top of one that is
        // still open.
        BackupSettleActivity.dismissDialogs(backupSettleActivity);
        MessageDialog.show(backupSettleActivity.swipeActivity, backupSettleActivity.getString(R.string.tip), backupSettleActivity.getString(R.string.backup_sheet_empty_restore));
    }
}
