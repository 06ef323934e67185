/*
 * Forwards every click to LoginScreenUtil.openSmsApp for the owner of the held
 * LoginDialogListener, ignoring the view.
 */
package browser.utils;

import android.view.View;

public final class SwitchModeClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public SwitchModeClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.openSmsApp(host.owner);
    }
}
