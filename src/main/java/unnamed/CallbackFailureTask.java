package unnamed;

import com.norvanex.moduleuser.R;

/**
 * The login code could not be sent: the code button is enabled again and the user is told.
 */
public final class CallbackFailureTask implements Runnable {
    public final ActivityCallbackBridge bridge;

    public CallbackFailureTask(ActivityCallbackBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        LoginCodeDialog dialog = bridge.dialog;
        dialog.counting = false;
        ToastUtils.showToast(dialog.context, dialog.context.getString(R.string.send_code_error));
        dialog.resetGetCodeButton();
    }
}
