/*
 * Holds the LoginDialogListener whose owner field is the target. The clicked view is never read,
 * so one instance can serve several views.
 */
package browser.utils;

import android.view.View;

/**
 * Delegates the click to LoginScreenUtil.loginWithSmsCode for the owner.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public ForgotPasswordClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.loginWithSmsCode(host.owner);
    }
}
