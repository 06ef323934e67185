package browser.utils;

import android.view.View;

/**
 * Moves the owner to step 2, the same step ResetFailedRunnable returns to.
 */
public final class LoginCodeTabClickListener implements View.OnClickListener {
    public final LoginScreenUtil$1 host;

    public LoginCodeTabClickListener(LoginScreenUtil$1 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.sentinel;
        util.setStep(2);
    }
}
