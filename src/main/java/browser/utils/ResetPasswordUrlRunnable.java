/*
 * Dismisses the owner's login layer, then hands the stored url to the callback's onLoginSuccess,
 * the reverse order of LoginCallbackRunnable. Either step is skipped when LoginScreenUtil returns
 * null for it.
 */
package browser.utils;

public final class ResetPasswordUrlRunnable implements Runnable {
    public final LoginScreenUtil host;
    public final String url;

    public ResetPasswordUrlRunnable(LoginScreenUtil host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void run() {
        if (LoginScreenUtil.getLoginLayer(host) != null) {
            LoginScreenUtil.getLoginLayer(host).dismiss(true);
        }
        if (LoginScreenUtil.getCallBack(host) != null) {
            LoginScreenUtil.getCallBack(host).onLoginSuccess(url);
        }
    }
}
