package browser.utils;

/**
 * Sleeps on its own thread for five seconds, so it must never run on the main thread.
 */
public final class DelayedRetryRunnable implements Runnable {
    public final LoginScreenUtil$7 host;

    public DelayedRetryRunnable(LoginScreenUtil$7 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        LoginScreenUtil$7 host = this.host;
        try {
            // Wait five seconds before polling the login status again.
            Thread.sleep(5000L);
            LoginScreenUtil util = host.owner;
            int sentinel = LoginScreenUtil.sentinel;
            util.pollLoginStatus();
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
    }
}
