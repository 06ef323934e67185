/*
 * Keeps a ready system WebView in currentWebView and replaces it after each use. preloadWebView
 * must run first: it stores the container, client factories, download callback and JavaScript
 * object every later view is wired with, and builds the first spare. loadUrl puts the spare into
 * the container, applies user agent and dark settings, and loads the address or hands the view to
 * a pending new-window message. 50 ms later prepareWebView makes the next spare, reusing a pooled
 * view or building one. destroyWebView tears a view down and schedules the same refill.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebDelegate;
import com.norvanex.modulewebbase.DownloadCallback;
import com.norvanex.modulewebsys.view.SysDownloadListener;
import com.norvanex.modulewebsys.view.SysInerWebView;
import com.norvanex.modulewebsys.view.SysWebViewClient;

import custom.YjWebView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class WebViewManager {
    /**
     * Static, so all managers share it, yet each constructor replaces it with a new empty list.
     */
    public static ArrayList webViewPool = new ArrayList<>();
    public final ReentrantLock lock = new ReentrantLock();
    public final Context context;
    public YjWebView container;
    /**
     * The spare handed out by the next loadUrl. volatile makes writes visible to other threads
     * without the lock. After loadUrl and the delayed refill, it no longer refers to the view
     * shown in the container.
     */
    public volatile SysInerWebView currentWebView = null;
    /**
     * True while currentWebView is an unused spare. loadUrl clears it; prepareWebView and
     * preloadWebView set it.
     */
    public boolean preloaded = false;
    public WebBaseClient webViewClientFactory;
    public WebDelegate chromeClientFactory;
    public DownloadCallback downloadFactory;
    public Object jsInterface;

    public WebViewManager(Context context) {
        webViewPool = new ArrayList<>();
        this.context = context;
    }

    public static void prepareWebView(WebViewManager manager) {
        // Both the manager's monitor and the lock are held, so this never overlaps loadUrl or
        // destroyWebView, which take the lock.
        synchronized (manager) {
            manager.lock.lock();
            // Returns at once if a spare is ready, so a refill scheduled by destroyWebView does
            // nothing while the spare from an earlier loadUrl is unused.
            if (manager.preloaded) {
                manager.lock.unlock();
                return;
            }
            manager.preloaded = true;
            // A pooled view is only reused while more than one is waiting
            if (webViewPool.size() > 1) {
                // A reused view is wired with new download, chrome and page clients built from the
                // stored container and factories, the same way as a new one.
                SysInerWebView sysInerWebView = (SysInerWebView) webViewPool.get(0);
                webViewPool.remove(0);

                sysInerWebView.setStatus_indongjiewithmusic(false);

                sysInerWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                sysInerWebView.setBackgroundColor(Color.TRANSPARENT);
                sysInerWebView.setDownloadListener(new SysDownloadListener(manager.container, manager.downloadFactory));
                sysInerWebView.setWebChromeClient(new YjWebChromeClient(manager.container, sysInerWebView, manager.chromeClientFactory));
                sysInerWebView.setWebViewClient(new SysWebViewClient(manager.container, sysInerWebView, manager.webViewClientFactory));
                sysInerWebView.addJavascriptInterface(manager.jsInterface, "JSInterface");
                manager.currentWebView = sysInerWebView;
                configureCookiesAndStorage(manager.currentWebView);
            } else {
                // Built against the container and context stored earlier, which come from
                // preloadWebView and the constructor.
                SysInerWebView sysInerWebView2 = new SysInerWebView(manager.container, manager.context, null);

                sysInerWebView2.setDownloadListener(new SysDownloadListener(manager.container, manager.downloadFactory));
                sysInerWebView2.setWebChromeClient(new YjWebChromeClient(manager.container, sysInerWebView2, manager.chromeClientFactory));
                sysInerWebView2.setWebViewClient(new SysWebViewClient(manager.container, sysInerWebView2, manager.webViewClientFactory));

                sysInerWebView2.setBackgroundColor(Color.TRANSPARENT);
                sysInerWebView2.setStatus_indongjiewithmusic(false);

                sysInerWebView2.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                sysInerWebView2.addJavascriptInterface(manager.jsInterface, "JSInterface");
                manager.currentWebView = sysInerWebView2;
                configureCookiesAndStorage(manager.currentWebView);
            }
            // The spare is detached from any parent so loadUrl can add it to the container, since
            // ViewGroup.addView rejects a child that already has one.
            if (manager.currentWebView.getParent() != null) {
                ((ViewGroup) manager.currentWebView.getParent()).removeView(manager.currentWebView);
            }
            manager.lock.unlock();
        }
    }

    public static void configureCookiesAndStorage(SysInerWebView webView) {
        // Incognito is the value 2 from the app context. In that mode DOM storage, databases and
        // cookies are switched off.
        boolean isIncognitoMode = BaseApplication.getAppContext().isOpenIncognitog() == 2;
        boolean allowCookies = !isIncognitoMode;

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setDomStorageEnabled(allowCookies);
            settings.setDatabaseEnabled(allowCookies);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this accept flag applies to every WebView.
        // Third-party cookies are set per view.
        cookieManager.setAcceptCookie(allowCookies);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, allowCookies);

        if (isIncognitoMode) {
            // In incognito all stored cookies are deleted and the store flushed each time a view
            // is configured.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
    }

    public final void loadUrl(String url, Map<String,String> extraHeaders) {
        this.lock.lock();
        // An empty or null address does nothing beyond taking and releasing the lock.
        if (!TextUtils.isEmpty(url)) {
            if (this.currentWebView.getParent() != null) {
                ((ViewGroup) this.currentWebView.getParent()).removeView(this.currentWebView);
            }
            SysInerWebView sysInerWebView = this.currentWebView;
            try {
                if (!TextUtils.isEmpty(url)) {
                    UserAgentPrefs.init(this.context);
                    String currentUA = UserAgentManager.getCurrentUserAgent();
                    int selectedUaIndex = UserAgentManager.getSelectedIndex();
                    // With option 1, a saved per-site agent only marks the view as single-agent;
                    // otherwise the current agent is applied. With any other option a saved
                    // per-site agent is applied. Without one, the current agent is applied unless
                    // the option is 0, which leaves the view's agent untouched.
                    if (selectedUaIndex == 1) {
                        String host = UrlUtils.getHost(url);
                        // Per-site agents are stored under "ua" plus the MD5 hex of the host, so
                        // all pages of one host share a key.
                        String hashHost = MiscUtils3.md5Hex(host);
                        String savedUA = UserAgentPrefs.preferences.getString("ua" + hashHost, "");
                        if (!TextUtils.isEmpty(savedUA)) {
                            sysInerWebView.setIsSingleUa(true);

                            GsonProvider.getInstance().markSingleUa(host, sysInerWebView.getWebkey());
                        } else if (!TextUtils.equals(sysInerWebView.getMySetting().getUserAgentString(), currentUA)) {
                            sysInerWebView.getMySetting().setUserAgentString(currentUA);
                        }
                    } else {
                        String host = UrlUtils.getHost(url);
                        String hashHost = MiscUtils3.md5Hex(host);
                        String savedUA = UserAgentPrefs.preferences.getString("ua" + hashHost, "");
                        if (!TextUtils.isEmpty(savedUA)) {
                            sysInerWebView.setIsSingleUa(true);
                            GsonProvider.getInstance().markSingleUa(host, sysInerWebView.getWebkey());
                            if (!TextUtils.equals(sysInerWebView.getMySetting().getUserAgentString(), savedUA)) {
                                sysInerWebView.getMySetting().setUserAgentString(savedUA);
                            }
                        } else {
                            if ((selectedUaIndex != 0) && (!TextUtils.equals(sysInerWebView.getMySetting().getUserAgentString(), currentUA))) {
                                sysInerWebView.getMySetting().setUserAgentString(currentUA);
                            }
                        }
                    }
                    if (BrowserUtils.isForceDarkEnabled()) {
                        sysInerWebView.setDayOrNight(!BaseApplication.getAppContext().isNightMode());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.container.addView(this.currentWebView);
            this.currentWebView.addJavascriptInterface(this.jsInterface, "JSInterface");
            // "createnewurl" is a marker, not a page. The view is handed over through the app's
            // pending new-page message, whose obj must be a WebView.WebViewTransport, and the
            // message is then cleared from the app context.
            if (TextUtils.equals("createnewurl", url)) {
                Message msg = (Message) BaseApplication.getAppContext().getNewPage();
                WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
                SysInerWebView newView = this.currentWebView;
                this.currentWebView.setIsNewPage(true);
                transport.setWebView(newView);
                msg.sendToTarget();
                BaseApplication.getAppContext().seCreateNewPage(null);
            } else {
                this.currentWebView.loadUrl(url, extraHeaders);
            }
            // Cleared so the refill 50 ms later builds a new spare instead of returning early.
            this.preloaded = false;
            this.currentWebView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    prepareWebView(WebViewManager.this);
                }
            }, 50L);
        }
        this.lock.unlock();
    }

    public final void preloadWebView(YjWebView container, WebDelegate clientFactory, WebBaseClient deputy, DownloadCallback downloadFactory, Object jsInterface) {
        // Does not take the lock and sets preloaded directly. It supplies the container and
        // factories that prepareWebView and loadUrl read, so it must run before them.
        SysInerWebView sysInerWebView = new SysInerWebView(container, this.context, null);
        this.chromeClientFactory = clientFactory;
        this.webViewClientFactory = deputy;
        this.downloadFactory = downloadFactory;
        sysInerWebView.setDownloadListener(new SysDownloadListener(container, downloadFactory));
        sysInerWebView.setWebChromeClient(new YjWebChromeClient(container, sysInerWebView, this.chromeClientFactory));
        sysInerWebView.setWebViewClient(new SysWebViewClient(container, sysInerWebView, this.webViewClientFactory));
        this.container = container;
        this.jsInterface = jsInterface;
        sysInerWebView.addJavascriptInterface(jsInterface, "JSInterface");
        sysInerWebView.setBackgroundColor(Color.TRANSPARENT);
        this.currentWebView = sysInerWebView;
        configureCookiesAndStorage(this.currentWebView);
        this.preloaded = true;
    }

    public final void destroyWebView(SysInerWebView webView) {
        this.lock.lock();
        TextUtils.isEmpty(webView.getWebkey());
        ViewParent viewParent = webView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }

        // Clients and listeners are unset and JavaScript turned off before destroy is called.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setDownloadListener(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        // A fresh view is prepared 50 ms later through the container, which therefore must
        // already be set.
        this.container.postDelayed(() -> prepareWebView(this), 50L);
        this.lock.unlock();
    }
}
