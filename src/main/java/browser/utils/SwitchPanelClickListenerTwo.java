package browser.utils;

import android.view.View;

/**
 * Behaves exactly like SwitchPanelClickListener and also calls requestSmsCode for the owner.
 */
public final class SwitchPanelClickListenerTwo implements View.OnClickListener {
    public final LoginScreenUtil$1 host;

    public SwitchPanelClickListenerTwo(LoginScreenUtil$1 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.requestSmsCode(host.owner);
    }
}
