package browser.utils;

import android.view.View;

/**
 * Moves the owner to step 3, the same step RegisterClickListener selects.
 */
public final class RegisterCodeTabClickListener implements View.OnClickListener {
    public final LoginScreenUtil$1 host;

    public RegisterCodeTabClickListener(LoginScreenUtil$1 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.sentinel;
        util.setStep(3);
    }
}
