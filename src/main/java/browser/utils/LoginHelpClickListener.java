/*
 * Forwards every click to LoginScreenUtil.checkAccount for the owner of the held
 * LoginDialogListener, ignoring which view was clicked.
 */
package browser.utils;

import android.view.View;

public final class LoginHelpClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public LoginHelpClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.checkAccount(host.owner);
    }
}
