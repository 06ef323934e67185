/*
 * Calls LoginScreenUtil.requestSmsCode for the owner on each click. Its behaviour matches
 * SwitchPanelClickListener, so either can be attached.
 */
package browser.utils;

import android.view.View;

public final class SwitchPanelClickListenerTwo implements View.OnClickListener {
    public final LoginDialogListener host;

    public SwitchPanelClickListenerTwo(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.requestSmsCode(host.owner);
    }
}
