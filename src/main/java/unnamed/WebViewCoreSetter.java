/*
 * Runnable that applies the stored core value to the given YjWebView through setCore, so the
 * switch can be posted and run later.
 */
package unnamed;

import custom.YjWebView;

public final class WebViewCoreSetter implements Runnable {
    public final YjWebView webView;
    public final int core;

    public WebViewCoreSetter(YjWebView webView, int core) {
        this.webView = webView;
        this.core = core;
    }

    @Override
    public final void run() {
        this.webView.setCore(this.core);
    }
}
