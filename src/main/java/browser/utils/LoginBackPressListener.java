/*
 * Handles back presses on the login dialog: from any step above 1 it goes back to step 1, at step
 * 1 it dismisses the dialog, and it always consumes the event.
 */
package browser.utils;

class LoginBackPressListener
        implements per.goweii.anylayer.Layer.OnBackPressedListener {
    public LoginBackPressListener(LoginScreenUtil util) {
        this.util = util;
    }

    @Override
    public final boolean onBackPressed() {
        if (LoginScreenUtil.getCurrentStep(util) > 1) {
            util.setStep(1);
        } else {
            LoginScreenUtil.getLoginLayer(util).dismiss(true);
        }
        return true;
    }

    final LoginScreenUtil util;
}
