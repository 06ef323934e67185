/*
 * Closes any tip dialog and reports success with an empty string to the owner's callback, then
 * dismisses the login layer. Each of the last two steps is skipped when LoginScreenUtil returns
 * null for it.
 */
package browser.utils;

import com.kongzue.dialog.v3.TipDialog;

public final class LoginCallbackRunnable implements Runnable {
    public final LoginResultCallback host;

    public LoginCallbackRunnable(LoginResultCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        TipDialog.dismiss();
        if (LoginScreenUtil.getCallBack(host.owner) != null) {
            // Passes an empty string, whereas ResetPasswordUrlRunnable passes its stored url to
            // the same method.
            LoginScreenUtil.getCallBack(host.owner).onLoginSuccess("");
        }
        if (LoginScreenUtil.getLoginLayer(host.owner) != null) {
            LoginScreenUtil.getLoginLayer(host.owner).dismiss(true);
        }
    }
}
