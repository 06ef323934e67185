package browser.utils;

import android.view.View;

/**
 * Delegates the click to LoginScreenUtil.loginWithPassword for the owner.
 */
public final class AgreementClickListener implements View.OnClickListener {
    public final LoginScreenUtil$1 host;

    public AgreementClickListener(LoginScreenUtil$1 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.loginWithPassword(host.owner);
    }
}
