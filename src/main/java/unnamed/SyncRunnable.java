/*
 * Runs one of two jobs chosen by mode. Mode 0 passes a credential response to the sign-in
 * controller's callback. Any other mode runs a password cloud sync. It loads local state, fetches
 * the cloud's bootstrap response and compares the active items on each side. It then either adopts
 * the cloud items, pushes local items with "replace", or hands the conflict to a dialog posted on
 * Notifier.mainHandler. Notifier.syncInProgress is cleared in finally, so it is reset on every
 * path out of the sync branch.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.credentials.GetCredentialResponse;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncRunnable implements Runnable {
    public final int mode;
    public final Object p1;
    public final Object p2;

    public SyncRunnable(Object p1, Object p2, int mode) {
        this.mode = mode;
        this.p1 = p1;
        this.p2 = p2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // In mode 0, p1 is the sign-in controller and p2 the response handed to its callback.
            case 0:
                GetCredentialResponse task = (GetCredentialResponse) this.p2;
                ((CredentialProviderBeginSignInController) this.p1).getCallback().onResult(task);
                return;
            default:
                // In sync mode, p1 must be the Activity and p2 the SyncCallback.
                final Notifier.SyncCallback callback = (Notifier.SyncCallback) this.p2;
                Activity activity = (Activity) this.p1;
                AtomicBoolean syncing = Notifier.syncInProgress;
                try {
                    PasswordCloudSyncBean.SyncState state = Notifier.loadState();
                    PasswordCloudSyncBean.CloudResponse response = Notifier.requestWithFailover("bootstrap", null, null);
                    ArrayList<PasswordCloudSyncBean.Item> localItems = Notifier.buildLocalItems(state);
                    ArrayList<PasswordCloudSyncBean.Item> localFiltered = Notifier.activeItems(localItems);
                    ArrayList<PasswordCloudSyncBean.Item> remoteFiltered = Notifier.activeItems(response.items);
                    // The safety check gets the unfiltered local and remote lists together with
                    // the cloud's safety data.
                    boolean unsafe = Notifier.checkSafetyEvent(response.safety, state, localItems, response.items);
                    localItems.size();
                    localFiltered.size();
                    response.items.size();
                    remoteFiltered.size();
                    // When the safety check fires, the safety data is saved as pendingSafety and
                    // the user decides in PasswordSyncDialog. No result is reported here, because
                    // the callback travels inside CloudSyncRequest.
                    if (unsafe) {
                        state.pendingSafety = response.safety;
                        Notifier.saveState(state);
                        syncing.set(false);
                        // The prompt names how many live local passwords the cloud deletes.
                        java.util.HashSet<String> liveKeys = new java.util.HashSet<>();
                        for (PasswordCloudSyncBean.Item item : localFiltered) {
                            liveKeys.add(item.key);
                        }
                        int deleteCount = 0;
                        // Counts cloud items marked deleted whose key is live locally. For
                        // example, live local keys a, b and c with cloud deletions of b and d give
                        // a count of 1.
                        for (PasswordCloudSyncBean.Item item : response.items) {
                            if (item.deleted != 0 && liveKeys.contains(item.key)) {
                                deleteCount++;
                            }
                        }
                        final int count = deleteCount;
                        final CloudSyncRequest request = new CloudSyncRequest(callback, activity, response, state, localItems);
                        Notifier.mainHandler.post(() -> new PasswordSyncDialog(activity, count, request).show());
                    } else {
                        // When neither side has active items, no items are copied and only
                        // applyResponse runs.
                        if (localFiltered.isEmpty() && remoteFiltered.isEmpty()) {
                            localItems.size();
                            response.items.size();
                            Notifier.applyResponse(state, response);
                        } else if (localFiltered.isEmpty() || remoteFiltered.isEmpty() || TextUtils.equals(Notifier.computeChecksum(localFiltered), Notifier.computeChecksum(remoteFiltered))) {
                            // The cloud wins when local is empty or both sides match. The else
                            // case is therefore local non-empty with remote empty: for example, 3
                            // local items and 0 remote items are pushed with "replace" at the
                            // cloud's revision, and the server's reply is applied.
                            if (localFiltered.isEmpty() || (!remoteFiltered.isEmpty() && TextUtils.equals(Notifier.computeChecksum(localFiltered), Notifier.computeChecksum(remoteFiltered)))) {
                                Notifier.applyRemoteItems(response.items);
                                Notifier.applyResponse(state, response);
                            } else {
                                PasswordCloudSyncBean.CloudResponse forced = Notifier.syncItems(localItems, "replace", response.revision, null);
                                Notifier.applyRemoteItems(forced.items);
                                Notifier.applyResponse(state, forced);
                            }
                        } else {
                            syncing.set(false);
                            // On conflict, the runnable returns before finishSync, and
                            // PasswordSyncRunnable on the main handler takes over with the
                            // callback.
                            Notifier.mainHandler.post(new PasswordSyncRunnable(callback, activity, response, state, localItems));
                            return;
                        }
                        // Reached only after a merge without conflict. It resets the retry delay
                        // to 5000 ms and reports success.
                        Notifier.finishSync(state);
                        Notifier.retryDelay = 5000L;
                        Notifier.notifyResult(callback, true);
                    }
                } catch (Exception error) {
                    // Any exception in the sync, including from loading or the network calls,
                    // shows the error and reports failure through the callback.
                    Notifier.showFailure(activity, error);
                    Notifier.notifyResult(callback, false);
                } finally {
                    syncing.set(false);
                }
                return;
        }
    }
}
