/*
 * Dismisses the tip dialog, sets the owner's register flag to false and moves the owner to step 2,
 * undoing what RegisterPromptRunnable sets.
 */
package browser.utils;

import com.kongzue.dialog.v3.TipDialog;

public final class ResetFailedRunnable implements Runnable {
    public final AccountCheckCallback host;

    public ResetFailedRunnable(AccountCheckCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        TipDialog.dismiss();
        LoginScreenUtil.setIsRegister(host.owner, false);
        host.owner.setStep(2);
    }
}
