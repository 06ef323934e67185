package unnamed;

import app.browser.web.BrowserTab;

/**
 * For callers that need a TabCallback but have nothing to do when the tab is ready.
 */
public final class OnUpdateCallback implements BrowserTab.TabCallback {
    @Override
    public final void onTabReady(BrowserTab tab) {
        // Intentionally does nothing.
    }
}
