package unnamed;

import android.app.Activity;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;

/**
 * Applies the user's choice of the password sync dialog: mode 0 takes the cloud's list, mode 1
 * overwrites the cloud with the local list, any other mode ignores the difference this time.
 * Runs on Notifier's executor; syncInProgress was set by Notifier.startFollowUpSync.
 */
public final class SyncApplyTask implements Runnable {
    public final int mode;
    public final Notifier.SyncCallback callback;
    public final Activity activity;
    public final PasswordCloudSyncBean.CloudResponse response;
    public final PasswordCloudSyncBean.SyncState state;
    public final ArrayList items;

    public SyncApplyTask(int mode, Notifier.SyncCallback callback, Activity activity,
                         PasswordCloudSyncBean.CloudResponse response, PasswordCloudSyncBean.SyncState state, ArrayList items) {
        this.mode = mode;
        this.callback = callback;
        this.activity = activity;
        this.response = response;
        this.state = state;
        this.items = items;
    }

    @Override
    public final void run() {
        try {
            if (mode == 0) {
                Notifier.applyRemoteItems(response.items);
                Notifier.applyResponse(state, response);
            } else if (mode == 1) {
                String safetyEventId = state.pendingSafety == null ? null : state.pendingSafety.event_id;
                PasswordCloudSyncBean.CloudResponse forced = Notifier.syncItems(items, "replace", response.revision, safetyEventId);
                Notifier.applyRemoteItems(forced.items);
                Notifier.applyResponse(state, forced);
            } else {
                Notifier.notifyResult(callback, false);
                return;
            }
            state.pendingSafety = null;
            Notifier.finishSync(state);
            Notifier.retryDelay = 5000L;
            Notifier.notifyResult(callback, true);
        } catch (Exception error) {
            Notifier.showFailure(activity, error);
            Notifier.notifyResult(callback, false);
        } finally {
            Notifier.syncInProgress.set(false);
        }
    }
}
