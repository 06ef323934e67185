package browser.utils;

import android.view.View;

/**
 * Back from the WeChat step: shows the account step again.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public LoginClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.owner.setStep(1);
    }
}
