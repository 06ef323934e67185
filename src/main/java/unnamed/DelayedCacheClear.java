/*
 * Runnable whose run only fetches the AppSettings instance. It is posted on a two-minute delay
 * after a refresh.
 */
package unnamed;


public final class DelayedCacheClear implements Runnable {
    @Override
    public final void run() {
        AppSettings.getInstance().getClass();
    }
}
