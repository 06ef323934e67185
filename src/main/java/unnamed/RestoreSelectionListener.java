/*
 * Receives the options confirmed in the restore sheet and collects the keys of the selected ones
 * into a set. It then shows a wait dialog and hands the set to a BackupRestoreRunnable on a
 * background thread pool.
 */
package unnamed;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class RestoreSelectionListener implements BackupSheet.OnOptionsConfirmedListener {
    public final BackupRestoreRunnable2 runnable;

    public RestoreSelectionListener(BackupRestoreRunnable2 backupRestoreRunnable2) {
        this.runnable = backupRestoreRunnable2;
    }

    @Override
    public final void onOptionsConfirmed(ArrayList arrayList) {
        // A set, so repeated keys collapse to one entry.
        HashSet hashSet = new HashSet();
        for (BackupSheet.BackupOption option : (ArrayList<BackupSheet.BackupOption>) arrayList) {
            if (option.selected) {
                hashSet.add(option.key);
            }
        }
        BaseBackActivity activity = this.runnable.activity;
        // The wait dialog goes up before the restore work is queued, so it is already visible
        // while that work runs.
        WaitDialog.show(activity.swipeActivity, "wait...");
        GeekThreadPools.executeWithGeekThreadPool(new BackupRestoreRunnable(this, hashSet));
    }
}
