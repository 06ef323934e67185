package browser.utils;

import android.view.View;

/**
 * Clicking the error text set up by RegisterPromptRunnable moves the owner to step 3.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final LoginScreenUtil$4 host;

    public RegisterClickListener(LoginScreenUtil$4 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.sentinel;
        util.setStep(3);
    }
}
