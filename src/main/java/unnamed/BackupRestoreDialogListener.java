/*
 * Handles a dialog button click by queuing a TaskRunner on Notifier.executor, so the restore work
 * runs on that executor and not on the click thread; the backup's date, the activity and the
 * callback are the only inputs passed on.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

public final class BackupRestoreDialogListener implements OnDialogButtonClickListener {
    public final Activity activity;
    public final PasswordCloudSyncBean.Backup backup;
    public final Notifier.SyncCallback callback;

    public BackupRestoreDialogListener(final Activity activity, final PasswordCloudSyncBean.Backup backup, final Notifier.SyncCallback callback) {
        this.activity = activity;
        this.backup = backup;
        this.callback = callback;
    }

    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View view) {
        // Each click submits a new task, so several clicks queue several runs for the same backup
        // date.
        Notifier.executor.execute(new TaskRunner(this.backup.date, 1, this.activity, this.callback));
        return false;
    }
}
