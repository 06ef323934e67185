/*
 * GeckoView navigation delegate that copies back and forward availability into the GeckoWebEngine
 * host's canBack and canForward flags. Its constructor fills inherited fields: the keyword list,
 * an empty last-error URL, the WebBaseClient as URL loading handler, the web view, the tab
 * session, the engine as settings and the context. The host passed in and the engine passed in are
 * stored separately, so they may be different objects.
 */
package unnamed;

import android.content.Context;

import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebgecko.GeckoWebEngine;

import custom.YjWebView;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

public final class GeckoNavigationDelegate extends WebNavigationDelegate2 {
    public final GeckoWebEngine host;

    public GeckoNavigationDelegate(GeckoWebEngine host, Context context,
                                   GeckoWebEngine engine, WebBaseClient baseClient,
                                   YjWebView webView, TabSession tabSession) {
        this.host = host;
        blockedKeywords = new String[]{"tenpay", "ali", "pay", "95516", "login", "session", "register","yujianmothed=post"};
        // Starts as an empty string rather than null, so the field holds a string from
        // construction on.
        lastErrorUrl = "";
        urlLoadingHandler = baseClient;
        this.webView = webView;
        this.tabSession = tabSession;
        geckoSettings = engine;
        this.context = context;
    }

    @Override
    public void onCanGoBack(GeckoSession session, boolean canGoBack) {
        host.canBack = canGoBack;
    }

    @Override
    public void onCanGoForward(GeckoSession session, boolean canGoForward) {
        super.onCanGoForward(session, canGoForward);
        host.canForward = canGoForward;
    }
}
