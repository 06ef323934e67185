/*
 * Serves two click cases chosen by kind. Kind 0 treats the target as a password sync dialog and
 * starts a sync. Any other kind treats the target as a WebLayer and calls its back handling.
 */
package unnamed;


import mozilla.appservices.syncmanager.SyncParams;
import android.app.Activity;
import android.view.View;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

public final class ClickDispatcher7 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher7(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        Object target = this.target;
        switch (i) {
            case 0: {
                PasswordSyncDialog dialog = (PasswordSyncDialog) target;
                // The handled flag makes repeated taps act only once per dialog.
                if (!dialog.handled) {
                    dialog.handled = true;
                    CloudSyncRequest localSyncTask = dialog.localSyncTask;
                    Activity activity = localSyncTask.activity;
                    PasswordCloudSyncBean.CloudResponse response = localSyncTask.response;
                    PasswordCloudSyncBean.SyncState state = localSyncTask.state;
                    PasswordSyncManager.DialogListener listener = localSyncTask.listener;
                    // compareAndSet on the shared syncing flag admits one sync at a time. If a
                    // sync is already running, the listener is told false at once and no task is
                    // queued.
                    if (!PasswordSyncManager.syncing.compareAndSet(false, true)) {
                        PasswordSyncManager.notifyResult(listener, false);
                    } else {
                        String acknowledgedSafetyId = state.acknowledgedSafetyId;
                        PasswordCloudSyncBean.SafetyEvent safety = response.safety;
                        // The task receives the state, the response with its safety event, the
                        // listener, the id acknowledged before this attempt, and the activity.
                        PasswordSyncManager.executor.execute(new PasswordSyncRunnable(state, response, safety, listener, acknowledgedSafetyId, activity));
                    }
                    // The dialog is dismissed in both branches, whether the sync started or was
                    // refused.
                    per.goweii.anylayer.Layer layer = dialog.dialog;
                    if (layer != null) {
                        layer.dismiss(true);
                    }
                }
                return;
            }
            default: {
                ((WebLayer) target).handleBack();
                return;
            }
        }
    }
}
