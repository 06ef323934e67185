package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of a system page view (android.webkit.WebView), handed out by its getMySetting.
 */
public final class SettingsDelegateImpl implements SettingsDelegate {
    public final WebView webView;
    public final WebSettings settings;
    /** The page's own user agent, restored when the desktop mode or an override is dropped. */
    public final String defaultUserAgent;
    public boolean applied;
    public boolean newPage;

    public SettingsDelegateImpl(WebView webView) {
        this.webView = webView;
        this.settings = webView.getSettings();
        this.defaultUserAgent = settings.getUserAgentString();
    }

    @Override
    public void setAllowCookies(boolean allow) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, allow);
    }

    @Override
    public void clearCache() {
        webView.clearCache(true);
    }

    @Override
    public void resetSettings() {
        settings.setUserAgentString(defaultUserAgent);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
    }

    @Override
    public void setDesktopMode(boolean desktop) {
        settings.setUseWideViewPort(desktop);
        settings.setLoadWithOverviewMode(desktop);
        if (!desktop) {
            settings.setUserAgentString(defaultUserAgent);
        }
    }

    @Override
    public void setUserAgentString(String userAgentString) {
        settings.setUserAgentString(userAgentString);
    }

    @Override
    public void setJavascriptEnabled(boolean javascript) {
        settings.setJavaScriptEnabled(javascript);
    }

    @Override
    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    @Override
    public void setImagesEnabled(boolean enabled) {
        settings.setLoadsImagesAutomatically(enabled);
        settings.setBlockNetworkImage(!enabled);
    }

    @Override
    public boolean isPrivateMode() {
        return false;
    }

    @Override
    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    /** Normal mode keeps the page's own settings: the user's overrides are dropped. */
    @Override
    public void setNormalMode(boolean normalMode) {
        if (normalMode) {
            resetSettings();
        }
    }

    @Override
    public boolean isApplied() {
        return applied;
    }

    @Override
    public void apply() {
        applied = true;
    }

    @Override
    public void setNewPage(boolean newPage) {
        this.newPage = newPage;
        settings.setSupportMultipleWindows(newPage);
    }

    @Override
    public void update(String url) {
    }

    @Override
    public void setActive(boolean active) {
        if (active) {
            webView.onResume();
        } else {
            webView.onPause();
        }
    }

    /** A system page view has no tracking protection of its own. */
    @Override
    public void setTrackingProtection(boolean enabled) {
    }
}
