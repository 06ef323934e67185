package unnamed;

import org.mozilla.geckoview.GeckoSession;

/**
 * Page progress of a GeckoTabView: start and finish go to its load listener (as the system
 * WebView's client does: onMessage on start, onEvent on finish), progress to its content listener,
 * and the security state to the tab's secure flag.
 */
public final class TabProgressDelegate implements GeckoSession.ProgressDelegate {
    public final GeckoTabView tab;

    public TabProgressDelegate(GeckoTabView tab) {
        this.tab = tab;
    }

    @Override
    public void onPageStart(GeckoSession session, String url) {
        if (tab.navigationListener != null) {
            tab.navigationListener.onMessage(url);
        }
    }

    @Override
    public void onPageStop(GeckoSession session, boolean success) {
        if (tab.navigationListener != null) {
            tab.navigationListener.onEvent(tab, tab.currentUrl);
        }
    }

    @Override
    public void onProgressChange(GeckoSession session, int progress) {
        if (tab.contentListener != null) {
            tab.contentListener.onProgressChanged(tab, progress);
        }
    }

    @Override
    public void onSecurityChange(GeckoSession session, GeckoSession.ProgressDelegate.SecurityInformation securityInfo) {
        tab.pendingLoad = securityInfo.isSecure;
    }
}
