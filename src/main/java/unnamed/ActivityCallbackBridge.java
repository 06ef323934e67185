/*
 * Adapts the cloud client's result callbacks for a login-code dialog. Success and failure are each
 * wrapped in a task object, which is posted to the dialog's activity or run inline.
 */
package unnamed;

import android.app.Activity;

// Runs the result callbacks on the dialog's activity UI thread when an activity is present
public final class ActivityCallbackBridge implements CloudClient.ResultCallback {
    @Override
    public final void onSuccess(final Object returnValue) {
        CallbackSuccessTask success = new CallbackSuccessTask(this, returnValue);
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here. A null context runs the task on the calling thread.
        Activity ui = (Activity) dialog.context;
        if (ui != null) {
            ui.runOnUiThread(success);
        } else
            success.run();
    }

    @Override
    public final void onFailure() {
        CallbackFailureTask failure = new CallbackFailureTask(this);
        Activity ui = (Activity) dialog.context;
        if (ui != null) {
            ui.runOnUiThread(failure);
        } else
            failure.run();
    }

    public final LoginCodeDialog dialog;
    public ActivityCallbackBridge(LoginCodeDialog loginCodeDialog) { dialog = loginCodeDialog; }
}
