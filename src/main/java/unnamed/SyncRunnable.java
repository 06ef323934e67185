package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One runnable does two jobs chosen by mode. p1 and p2 are cast per mode, so callers must pass the
 * matching pair.
 */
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
            // In mode 0, p1 is the sign-in controller and p2 is the task handed to it.
            case 0:
                SignInTask task = (SignInTask) this.p2;
                ((CredentialProviderBeginSignInController) this.p1).e().a(task);
                return;
            // Any other mode runs password cloud sync, with p1 as the Activity and p2 as the
            // result callback.
            default:
                final Notifier.SyncCallback callback = (Notifier.SyncCallback) this.p2;
                Activity activity = (Activity) this.p1;
                AtomicBoolean syncing = Notifier.syncing;
                try {
                    PasswordCloudSyncBean.SyncState state = Notifier.loadState();
                    PasswordCloudSyncBean.CloudResponse response = Notifier.fetchResponse("bootstrap", null, null);
                    ArrayList<PasswordCloudSyncBean.Item> localItems = Notifier.localItems(state);
                    ArrayList<PasswordCloudSyncBean.Item> localFiltered = Notifier.filterItems(localItems);
                    ArrayList<PasswordCloudSyncBean.Item> remoteFiltered = Notifier.filterItems(response.items);
                    boolean unsafe = Notifier.checkSafety(response.safety, state, localItems, response.items);
                    localItems.size();
                    localFiltered.size();
                    response.items.size();
                    remoteFiltered.size();
                    // On a flagged sync, the pending safety data is saved and syncing is cleared
                    // before the prompt is posted. This lets the user's answer start a new sync.
                    if (unsafe) {
                        state.pendingSafety = response.safety;
                        Notifier.saveState(state);
                        syncing.set(false);
                        Notifier.handler.post(new SafetyPromptTask(callback, activity, response, state));
                    } else {
                        // If both filtered sides are empty, the server response is adopted as is.
                        if (localFiltered.isEmpty() && remoteFiltered.isEmpty()) {
                            localItems.size();
                            response.items.size();
                            Notifier.applyResponse(state, response);
                        } else if (localFiltered.isEmpty() || remoteFiltered.isEmpty() || TextUtils.equals(Notifier.itemsKey(localFiltered), Notifier.itemsKey(remoteFiltered))) {
                            if (localFiltered.isEmpty() || (!remoteFiltered.isEmpty() && TextUtils.equals(Notifier.itemsKey(localFiltered), Notifier.itemsKey(remoteFiltered)))) {
                                Notifier.saveItems(response.items);
                                Notifier.applyResponse(state, response);
                            } else {
                                PasswordCloudSyncBean.CloudResponse forced = Notifier.mergeItems(localItems, "replace", response.revision, null);
                                Notifier.saveItems(forced.items);
                                Notifier.applyResponse(state, forced);
                            }
                        } else {
                            // Both sides differ, so the user chooses. Returning here skips the
                            // success path, and finally still clears syncing.
                            syncing.set(false);
                            Notifier.handler.post(new PasswordSyncRunnable(callback, activity, response, state, localItems));
                            return;
                        }
                        Notifier.finishSync(state);
                        // After each success the retry delay goes back to 5000 ms.
                        Notifier.retryDelay = 5000L;
                        Notifier.notifyResult(callback, true);
                    }
                } catch (Exception error) {
                    // Any failure shows the error and reports false. The finally block clears
                    // syncing on every path.
                    Notifier.showError(activity, error);
                    Notifier.notifyResult(callback, false);
                } finally {
                    syncing.set(false);
                }
                return;
        }
    }
}
