/*
 * Lets the host hiding its custom view end full screen in the GeckoSession this was built with.
 */
package unnamed;

import org.mozilla.geckoview.GeckoSession;

public final class FullscreenExitCallback implements WebChromeClient2.CustomViewCallback {
    public final GeckoSession session;

    public FullscreenExitCallback(GeckoSession session) {
        this.session = session;
    }

    @Override
    public void onCustomViewHidden() {
        session.exitFullScreen();
    }
}
