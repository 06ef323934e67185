/*
 * Switches the owner to step 2 through setStep. RegisterTabClickListener uses step 1, and
 * RegisterCodeTabClickListener and RegisterClickListener use step 3.
 */
package browser.utils;

import android.view.View;

public final class LoginCodeTabClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public LoginCodeTabClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.DEFAULT_VALUE;
        util.setStep(2);
    }
}
