/*
 * Forwards every click to LoginScreenUtil.confirmSmsSent for the owner of the held
 * LoginDialogListener. The clicked view is not read.
 */
package browser.utils;

import android.view.View;

public final class SwitchAccountClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public SwitchAccountClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.confirmSmsSent(host.owner);
    }
}
