package browser.utils;

/**
 * Calls c(true) on the login layer before handing the URL to onLoginFinished, the reverse of
 * LoginCallbackRunnable's order. Both may be null.
 */
public final class ResetPasswordUrlRunnable implements Runnable {
    public final LoginScreenUtil$7 host;
    public final String url;

    public ResetPasswordUrlRunnable(LoginScreenUtil$7 host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void run() {
        LoginScreenUtil$7 host = this.host;
        if (LoginScreenUtil.getLoginLayer(host.owner) != null) {
            LoginScreenUtil.getLoginLayer(host.owner).c(true);
        }
        if (LoginScreenUtil.getCallBack(host.owner) != null) {
            LoginScreenUtil.getCallBack(host.owner).onLoginFinished(url);
        }
    }
}
