package browser.utils;

/**
 * Sleeps for five seconds on its own thread, so it must never run on the main thread.
 */
public final class DelayedRetryRunnable2 implements Runnable {
    public final LoginScreenUtil$7 host;

    public DelayedRetryRunnable2(LoginScreenUtil$7 host) {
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
