package unnamed;

import android.content.Context;
import android.os.CountDownTimer;

import com.norvanex.moduleuser.R;

/**
 * The login code was sent: its answer is shown, and the code button counts 60 seconds down before
 * it can be used again.
 */
public final class CallbackSuccessTask implements Runnable {
    public final ActivityCallbackBridge bridge;
    public final Object result;

    public CallbackSuccessTask(ActivityCallbackBridge bridge, Object result) {
        this.bridge = bridge;
        this.result = result;
    }

    @Override
    public final void run() {
        final LoginCodeDialog dialog = bridge.dialog;
        final Context context = dialog.context;
        dialog.isResend = true;
        if (result != null) {
            ToastUtils.showToast(context, String.valueOf(result));
        }
        if (dialog.dialogOptions != null) {
            dialog.dialogOptions.cancel();
        }
        dialog.dialogOptions = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int secondsLeft = (int) Math.ceil(millisUntilFinished / 1000.0);
                dialog.showCountdown(context.getString(R.string.verification_code_retry_in, secondsLeft));
            }

            @Override
            public void onFinish() {
                dialog.dialogOptions = null;
                dialog.counting = false;
                dialog.resetGetCodeButton();
            }
        };
        dialog.dialogOptions.start();
    }
}
