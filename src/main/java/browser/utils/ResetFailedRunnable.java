package browser.utils;

import com.kongzue.dialog.v3.TipDialog;

/**
 * Dismisses the tip, clears the register flag and returns the owner to step 2.
 */
public final class ResetFailedRunnable implements Runnable {
    public final LoginScreenUtil$4 host;

    public ResetFailedRunnable(LoginScreenUtil$4 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        TipDialog.dismiss();
        LoginScreenUtil$4 host = this.host;
        LoginScreenUtil.setIsRegister(host.owner, false);
        host.owner.setStep(2);
    }
}
