/*
 * Page-load listener for a browser tab that can inject a viewport script and then updates the tab
 * icon's visibility.
 */
package unnamed;

import android.widget.ImageView;

import com.norvanex.geckomainbase.BrowserTab;

import org.mozilla.geckoview.GeckoSession;

public final class PageProgressListener implements GeckoSession.ProgressDelegate {
    public final BrowserTab browserTab;

    public PageProgressListener(final BrowserTab browserTab) {
        this.browserTab = browserTab;
    }

    @Override
    public final void onPageStop(final GeckoSession geckoSession, final boolean b) {
        GeckoSession.ProgressDelegate.super.onPageStop(geckoSession, b);
        final BrowserTab browserTab = this.browserTab;
        // The script runs only when the integer stored for the tab's URL, read with default 0,
        // equals 2.
        if (MmkvPrefs.getInt(0, browserTab.url) == 2) {
            // The script finds the page's viewport meta tag, or creates one and appends it to
            // head, and sets it to device width at scale 1 with user scaling disabled.
            geckoSession.loadUri("javascript:(function(){var viewportMeta=document.querySelector('meta[name=\"viewport\"]');if(viewportMeta){viewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\")}else{var newViewportMeta=document.createElement(\"meta\");newViewportMeta.setAttribute(\"name\",\"viewport\");newViewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\");document.head.appendChild(newViewportMeta)}}());\n");
        }
        // The icon is shown (0, View.VISIBLE) while host is visible and otherwise hidden with 8
        // (View.GONE); any exception is printed and ignored.
        try {
            final ImageView tabIcon = browserTab.tabIcon;
            if (tabIcon != null) {
                tabIcon.setVisibility(!browserTab.host.isVisible() ? 8 : 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
