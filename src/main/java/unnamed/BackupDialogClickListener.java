/*
 * Reacts to a dialog button press by queuing an ActionRunnable2 on ActivityUtil.executor, built
 * from the stored backup's date, the activity and the sync callback captured at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

public final class BackupDialogClickListener implements OnDialogButtonClickListener {
    public final Activity activity;
    public final BookmarkCloudSyncBean.Backup backup;
    public final SyncCallback callback;

    public BackupDialogClickListener(Activity activity, BookmarkCloudSyncBean.Backup backup, SyncCallback syncCallback) {
        this.activity = activity;
        this.backup = backup;
        this.callback = syncCallback;
    }

    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // Only the backup's date travels on, with a fixed 0 beside it; the dialog and view passed
        // to onClick are not used.
        ActivityUtil.executor.execute(new ActionRunnable2(this.backup.date, 0, this.activity, this.callback));
        return false;
    }
}
