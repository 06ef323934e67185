package unnamed;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import custom.YjWebView;

/**
 * Posted 1500 ms after a Gecko engine was created in temp mode: if the page view still holds that
 * engine as its temp engine, the engine's session is attached to its view and temp mode ends.
 */
public final class DelayedPostRunnable implements Runnable {
    public final GeckoWebEngine engine;
    public final YjWebView webView;
    public final int mode;

    public DelayedPostRunnable(GeckoWebEngine engine, YjWebView webView, int mode) {
        this.engine = engine;
        this.webView = webView;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (webView.mTempGeckoWebView != engine) return;
        try {
            engine.geckoView.setSession(engine.session);
            webView.setTempKey(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
