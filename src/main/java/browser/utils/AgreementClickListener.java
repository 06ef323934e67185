/*
 * Forwards any click to LoginScreenUtil.loginWithPassword for the owner held by the
 * LoginDialogListener. The clicked view is ignored.
 */
package browser.utils;

import android.view.View;

public final class AgreementClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public AgreementClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.loginWithPassword(host.owner);
    }
}
