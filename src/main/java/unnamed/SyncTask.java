/*
 * Applies a cloud password sync response and reports the outcome. On success it acknowledges the
 * response's safety event, clears pending safety, applies and merges the items, saves state,
 * resets the retry delay to 5000 and reports true. On any exception it restores the previously
 * acknowledged id, keeps the safety event pending, saves that state, shows the error and reports
 * false.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncTask implements Runnable {
    public final PasswordCloudSyncBean.SyncState state;
    public final PasswordCloudSyncBean.CloudResponse response;
    public final PasswordSyncManager.DialogListener lock;
    public final String acknowledgedId;
    public final Activity activity;

    public SyncTask(PasswordCloudSyncBean.SyncState state, PasswordCloudSyncBean.CloudResponse response, PasswordSyncManager.DialogListener lock, String acknowledgedId, Activity activity) {
        this.state = state;
        this.response = response;
        this.lock = lock;
        this.acknowledgedId = acknowledgedId;
        this.activity = activity;
    }

    @Override
    public final void run() {
       PasswordCloudSyncBean.SyncState state = this.state;
       PasswordCloudSyncBean.CloudResponse response = this.response;
       PasswordSyncManager.DialogListener lock = this.lock;
       String acknowledgedId = this.acknowledgedId;
       Activity activity = this.activity;
       AtomicBoolean running = PasswordSyncManager.syncing;
       try {
          // State is changed before the items are applied, so the catch must undo it using
          // acknowledgedId, the value from before this attempt.
          state.acknowledgedSafetyId = response.safety.event_id;
          state.pendingSafety = null;
          PasswordSyncManager.applyItems(response.items);
          PasswordSyncManager.mergeResponse(state, response);
          PasswordSyncManager.saveState(state);
          PasswordSyncManager.retryDelay = 5000L;
          PasswordSyncManager.notifyResult(lock, true);
       } catch (Exception exception) {
          state.acknowledgedSafetyId = acknowledgedId;
          state.pendingSafety = response.safety;
          PasswordSyncManager.savePendingState(state);
          PasswordSyncManager.showError(activity, exception);
          PasswordSyncManager.notifyResult(lock, false);
       } finally {
          // Releasing the shared syncing flag in finally lets the next compareAndSet succeed even
          // if a step above throws.
          running.set(false);
       }
    }
 }
