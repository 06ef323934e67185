package browser.utils;

import unnamed.CloudClient;

/**
 * Fetches the wx login URL; a WxUrlResultCallback built for this owner receives the reply.
 */
public final class SendTaskRunnable implements Runnable {
    public final LoginScreenUtil owner;

    public SendTaskRunnable(LoginScreenUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int sentinel = LoginScreenUtil.DEFAULT_VALUE;
        CloudClient.getInstance().fetchWxLoginUrl(new WxUrlResultCallback(owner));
    }
}
