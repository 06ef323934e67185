// Stand-in for GeckoView (the page engine, not rebuilt): SessionAccessibility, a session's accessibility bridge.
package org.mozilla.geckoview;

public class SessionAccessibility {
    private boolean mFromBrowserAccessible;

    SessionAccessibility() {
    }

    public void setFromBrowserAccesible(final boolean fromBrowser) {
        mFromBrowserAccessible = fromBrowser;
    }
}
