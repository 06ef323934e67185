/*
 * Runnable that asks a browser tab to capture its bitmap at the given quality. A
 * BitmapLoadCallback receives the result and carries the owning fragment, the tab and the save
 * path. Any exception thrown while starting the capture is printed and not rethrown.
 */
package unnamed;

import app.browser.web.BrowserTab;

public final class BitmapCaptureTask implements Runnable {
    public final LocalTabsFragment owner;
    public final BrowserTab webView;
    public final String savePath;
    public final int quality;

    public BitmapCaptureTask(LocalTabsFragment owner, BrowserTab webView, String savePath, int quality) {
        this.owner = owner;
        this.webView = webView;
        this.savePath = savePath;
        this.quality = quality;
    }

    @Override
    public final void run() {
        LocalTabsFragment fragment = this.owner;
        try {
            // 捕获位图
            webView.captureBitmap(new BitmapLoadCallback(fragment, webView, savePath), quality);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
