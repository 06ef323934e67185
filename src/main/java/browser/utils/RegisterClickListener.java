/*
 * Moves the owner of the held AccountCheckCallback to step 3. RegisterPromptRunnable attaches this
 * listener to the error text, so tapping that text switches to step 3.
 */
package browser.utils;

import android.view.View;

public final class RegisterClickListener implements View.OnClickListener {
    public final AccountCheckCallback host;

    public RegisterClickListener(AccountCheckCallback host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.DEFAULT_VALUE;
        util.setStep(3);
    }
}
