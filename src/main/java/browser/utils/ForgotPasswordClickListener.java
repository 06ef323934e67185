package browser.utils;

import android.view.View;

/**
 * Delegates the click to LoginScreenUtil.verifySmsCodeLogin for the owner.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginScreenUtil$1 host;

    public ForgotPasswordClickListener(LoginScreenUtil$1 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.verifySmsCodeLogin(host.owner);
    }
}
