package browser.utils;

class LoginBackPressListener
        implements per.goweii.anylayer.Layer.OnBackPressedListener {
    public LoginBackPressListener(LoginScreenUtil util) {
        this$0 = util;
    }

    /**
     * Back from any step after the first returns to the account step; on the account step it
     * closes the dialog.
     */
    @Override
    public final boolean onBackPressed() {
        if (LoginScreenUtil.getCurrentStep(this$0) > 1) {
            this$0.setStep(1);
        } else {
            LoginScreenUtil.getLoginLayer(this$0).dismiss(true);
        }
        return true;
    }

    final LoginScreenUtil this$0;
}
