package browser.utils;

import unnamed.CloudClient;

/**
 * Fetches the wx login URL; a LoginScreenUtil$8 built for this owner receives the reply.
 */
public final class SendTaskRunnable implements Runnable {
    public final LoginScreenUtil owner;

    public SendTaskRunnable(LoginScreenUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int sentinel = LoginScreenUtil.sentinel;
        CloudClient.getInstance().fetchWxLoginUrl(new LoginScreenUtil$8(owner));
    }
}
