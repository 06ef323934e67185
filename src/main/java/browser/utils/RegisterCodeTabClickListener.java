/*
 * Sets the owner's step to 3 on any click, the same step RegisterClickListener sets. It reaches
 * the owner through a LoginDialogListener instead of an AccountCheckCallback.
 */
package browser.utils;

import android.view.View;

public final class RegisterCodeTabClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public RegisterCodeTabClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.DEFAULT_VALUE;
        util.setStep(3);
    }
}
