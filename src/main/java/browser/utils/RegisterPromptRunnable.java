/*
 * Dismisses the tip dialog, sets the owner's register flag to true, and turns the error text view
 * into a visible go_register prompt whose click switches to step 3.
 */
package browser.utils;

import android.view.View;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;

public final class RegisterPromptRunnable implements Runnable {
    public final AccountCheckCallback host;

    public RegisterPromptRunnable(AccountCheckCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        TipDialog.dismiss();
        // The flag is set before the view changes. ResetFailedRunnable is the counterpart: it sets
        // the flag to false and moves to step 2.
        LoginScreenUtil.setIsRegister(host.owner, true);
        LoginScreenUtil.getTvError(host.owner).setVisibility(View.VISIBLE);
        LoginScreenUtil.getTvError(host.owner).setText(R.string.go_register);
        LoginScreenUtil.getTvError(host.owner).setOnClickListener(new RegisterClickListener(host));
    }
}
