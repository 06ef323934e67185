/*
 * Sends a bootstrap request through Notifier and compares the response's safety event with the
 * locally pending one to choose what runs next on the main-thread handler. With no safety event or
 * a different event_id, the pending event is cleared, the state saved and a MultiTaskRunnable2
 * with code 2 posted; on a match, a DispatchTask2 with the response, state, activity and callback
 * is posted. Any failure shows an error and finishes the callback with false.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

public final class SyncBootstrapTask implements Runnable {
    public final PasswordCloudSyncBean.SyncState syncState;
    public final Activity activity;
    public final Notifier.SyncCallback dialogCallback;

    public SyncBootstrapTask(PasswordCloudSyncBean.SyncState syncState, Activity activity, Notifier.SyncCallback callback) {
        this.syncState = syncState;
        this.activity = activity;
        this.dialogCallback = callback;
    }

    @Override
    public final void run() {
        String operationName = "bootstrap";
        Activity capturedActivity = activity;
        Notifier.SyncCallback capturedCallback = dialogCallback;
        Handler mainHandler = Notifier.handler;

        PasswordCloudSyncBean.CloudResponse response;
        PasswordCloudSyncBean.SafetyEvent safetyEvent;
        try {
            // A thrown request error, or a null response when reading safety, ends here with
            // failure.
            response = Notifier.sendRequest(operationName, null, null);
            safetyEvent = response.safety;
        } catch (Exception e) {
            Notifier.showError(capturedActivity, e);
            Notifier.finishWithResult(capturedCallback, false);
            return;
        }

        PasswordCloudSyncBean.SyncState pendingState = syncState;

        try {
            // pendingState.pendingSafety must be non-null when a safety event arrives, or reading
            // event_id throws into the catch below; TextUtils.equals treats two null ids as equal.
            if (safetyEvent == null || !TextUtils.equals(safetyEvent.event_id, pendingState.pendingSafety.event_id)) {
                pendingState.pendingSafety = null;
                // The cleared state is saved before the follow-up task is posted.
                Notifier.saveState(pendingState);
                mainHandler.post(new MultiTaskRunnable2(capturedActivity, capturedCallback, 2));
                return;
            }

            Activity activityClosure = capturedActivity;
            PasswordCloudSyncBean.CloudResponse responseClosure = response;
            PasswordCloudSyncBean.SyncState stateClosure = pendingState;
            Notifier.SyncCallback callbackClosure = capturedCallback;

            mainHandler.post(new DispatchTask2(activityClosure, responseClosure, stateClosure, callbackClosure, 0));
        } catch (Exception e) {
            Notifier.showError(capturedActivity, e);
            Notifier.finishWithResult(capturedCallback, false);
        }
    }
}
