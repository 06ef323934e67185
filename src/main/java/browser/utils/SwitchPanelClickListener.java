/*
 * Forwards every click to LoginScreenUtil.requestSmsCode for the owner of the held
 * LoginDialogListener, ignoring the view.
 */
package browser.utils;

import android.view.View;

public final class SwitchPanelClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public SwitchPanelClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.requestSmsCode(host.owner);
    }
}
