/*
 * Loads a fixed URL into a given GeckoSession when run, so the load can be posted for later
 * execution.
 */
package unnamed;

import org.mozilla.geckoview.GeckoSession;

public final class LoadUriTask implements Runnable {
    public final GeckoSession session;
    public final String url;

    public LoadUriTask(String url, GeckoSession session) {
        this.session = session;
        this.url = url;
    }

    @Override
    public void run() {
        session.loadUri(url);
    }
}
