/*
 * Sleeps 5000 ms on its own thread and then calls waitWxLogin on the held LoginScreenUtil, exactly
 * as DelayedRetryRunnable does. It must not be run on the main thread.
 */
package browser.utils;

public final class DelayedRetryRunnable2 implements Runnable {
    public final LoginScreenUtil host;

    public DelayedRetryRunnable2(LoginScreenUtil host) {
        this.host = host;
    }

    @Override
    public final void run() {
        try {
            // Wait five seconds before polling the login status again.
            Thread.sleep(5000L);
            int sentinel = LoginScreenUtil.DEFAULT_VALUE;
            host.waitWxLogin();
            return;
        } catch (InterruptedException e) {
            // An interrupt skips the waitWxLogin call entirely; it only prints the trace and
            // returns.
            e.printStackTrace();
            return;
        }
    }
}
