/*
 * When run, fetches the BrowserCacheUtil instance, failing if it is null, and then clears browser
 * data.
 */
package unnamed;

public final class CacheFlushRunnable implements Runnable {
    @Override
    public final void run() {
        BrowserCacheUtil.getInstance().getClass();
        BrowserCacheUtil.clearBrowserData();
    }
}
