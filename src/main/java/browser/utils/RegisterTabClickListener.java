/*
 * Sets the owner's step to 1 on any click. The three tab listeners differ only in the integer they
 * pass to setStep.
 */
package browser.utils;

import android.view.View;

public final class RegisterTabClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public RegisterTabClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.DEFAULT_VALUE;
        util.setStep(1);
    }
}
