/*
 * Blocks its thread for 5000 ms and then calls waitWxLogin on the held LoginScreenUtil. Because
 * Thread.sleep blocks, it has to run off the Android main thread.
 */
package browser.utils;

public final class DelayedRetryRunnable implements Runnable {
    public final LoginScreenUtil host;

    public DelayedRetryRunnable(LoginScreenUtil host) {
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
            e.printStackTrace();
            return;
        }
    }
}
