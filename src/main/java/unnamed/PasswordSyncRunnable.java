/*
 * Opens a password sync dialog showing Notifier.activeItems counts for the local list and for the
 * cloud response's items. The dialog is given a CloudSyncRequest built from the same callback,
 * activity, response, state and list.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;

public final class PasswordSyncRunnable implements Runnable {
    public final Activity activity;
    public final Notifier.SyncCallback callback;
    public final ArrayList items;
    public final PasswordCloudSyncBean.CloudResponse response;
    public final PasswordCloudSyncBean.SyncState syncState;

    public PasswordSyncRunnable(Notifier.SyncCallback syncCallback, Activity activity, PasswordCloudSyncBean.CloudResponse cloudResponse, PasswordCloudSyncBean.SyncState syncState, ArrayList arrayList) {
        this.activity = activity;
        this.callback = syncCallback;
        this.items = arrayList;
        this.response = cloudResponse;
        this.syncState = syncState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        Notifier.SyncCallback syncCallback = this.callback;
        // A finishing activity reports false without touching the flag. Otherwise compareAndSet
        // claims Notifier.syncRunning atomically, so a second run while it is set reports false
        // instead of opening another dialog.
        if (activity.isFinishing() || !Notifier.syncRunning.compareAndSet(false, true)) {
            Notifier.notifyResult(syncCallback, false);
            return;
        }
        ArrayList arrayList = this.items;
        PasswordCloudSyncBean.CloudResponse cloudResponse = this.response;
        PasswordSyncDialog passwordSyncDialog = new PasswordSyncDialog(activity, Notifier.activeItems(arrayList).size(), Notifier.activeItems(cloudResponse.items).size(), new CloudSyncRequest(syncCallback, activity, cloudResponse, this.syncState, arrayList));
        passwordSyncDialog.onDismiss = new ResetFlagRunnable2();
        passwordSyncDialog.show();
    }
}
