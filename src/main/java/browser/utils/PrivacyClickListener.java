/*
 * Forwards every click to LoginScreenUtil.startWxLogin for the owner of the held
 * LoginDialogListener. The view argument is unused.
 */
package browser.utils;

import android.view.View;

public final class PrivacyClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public PrivacyClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.startWxLogin(host.owner);
    }
}
