/*
 * Runs one password cloud sync pass as a Runnable. Mode 2 applies the fetched cloud response
 * directly; other modes send the local items and apply the server's returned response. After
 * applying, it records the final state and reports success to the callback. Any exception shows a
 * failure on the activity and reports false.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CloudSyncTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final PasswordCloudSyncBean.SyncState syncState;
    public final ArrayList localItems;
    public final Notifier.SyncCallback callback;
    public final PasswordCloudSyncBean.CloudResponse response;

    public CloudSyncTask(int mode, Notifier.SyncCallback callback, Activity activity, PasswordCloudSyncBean.CloudResponse response, PasswordCloudSyncBean.SyncState syncState, ArrayList localItems) {
        this.mode = mode;
        this.response = response;
        this.syncState = syncState;
        this.localItems = localItems;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList localItems = this.localItems;
        Activity activity = this.activity;
        AtomicBoolean syncing = Notifier.syncInProgress;
        int mode = this.mode;
        PasswordCloudSyncBean.CloudResponse response = this.response;
        PasswordCloudSyncBean.SyncState state = this.syncState;
        Notifier.SyncCallback callback = this.callback;

        try {
            // Mode 2 applies the cloud response as it is; other modes push the local items first.
            if (mode == 2) {
                Notifier.applyRemoteItems(response.items);
                Notifier.applyResponse(state, response);
            } else {
                // Mode 1 sends with "replace" and any other non-2 mode with "merge", passing the
                // fetched revision. The returned response then replaces the fetched one for the
                // remaining steps.
                PasswordCloudSyncBean.CloudResponse synced = Notifier.syncItems(localItems, mode == 1 ? "replace" : "merge", response.revision, null);
                Notifier.applyRemoteItems(synced.items);
                Notifier.applyResponse(state, synced);
            }
            // finishSync runs only after items and response are applied; a throw from any earlier
            // step skips it and leads to the failure path.
            Notifier.finishSync(state);
            Notifier.notifyResult(callback, true);
        } catch (Exception e) {
            Notifier.showFailure(activity, e);
            Notifier.notifyResult(callback, false);
        } finally {
            // Clearing the shared flag in finally lets a later sync start even after an exception.
            syncing.set(false);
        }
    }
}
