/*
 * Keeps one prepared SysInerWebView per BrowserTab ready in currentView. init builds the first
 * view, loadUrl attaches that view to the container and loads it, and 50 ms later prepareView
 * builds the next one. prepareView reuses the oldest entry of the static viewPool when it holds
 * more than one view, and otherwise creates a new view. Either way it attaches download, chrome
 * and page clients, the "JSInterface" bridge and the privacy settings. The busy flag, checked
 * under the lock, stops prepareView from replacing a prepared view that loadUrl has not used yet.
 * init must run before loadUrl, because loadUrl reads currentView and container.
 */
package com.norvanex.modulewebsys.view;

import app.web.BrowserUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.UrlUtils;

import com.example.moduledatabase.prefs.CacheStore;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.browser.web.BrowserTab;

import app.browse.UserAgents;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WebViewPool {

    Context context;

    /**
     * Static, so it is shared by every instance. Each constructor assigns a new empty list to it.
     */
    private static List<SysInerWebView> viewPool = new ArrayList<>();
    private static int maxPoolSize = 5;

    private BrowserTab container;

    Lock lock = new ReentrantLock();
    private com.norvanex.modulewebbase.DownloadCallback downloadCallback;
    private com.norvanex.modulewebbase.WebPromptHandler chromeCallback;
    private com.norvanex.modulewebbase.WebBaseClient clientCallback;
    private Object jsInterface;

    /**
     * Raised only when prepareView reuses a pooled view, not when it creates one.
     */
    private int createdCount = 0;
    /**
     * The view the next loadUrl will attach. init sets it first, and prepareView replaces it
     * afterwards.
     */
    private volatile SysInerWebView currentView = null;
    /**
     * When true, views built here get SysWebViewClient; otherwise they get
     * SysInterceptWebViewClient.
     */
    private boolean useNewClient;
    /**
     * True while a prepared view waits to be used. init and prepareView set it, and loadUrl clears
     * it just before scheduling the next prepareView.
     */
    private boolean busy = false;


    public WebViewPool(Context context) {
        viewPool = new ArrayList<>();
        this.context = context;
    }

    private synchronized void prepareView() {
        // The ReentrantLock also keeps loadUrl and destroyView out, since those methods are not
        // synchronized. While busy is set, the method unlocks and returns, so scheduled calls
        // prepare at most one view per load.
        lock.lock();
        if(busy){
            lock.unlock();
            return;
        }
        busy = true;
        // Reuse happens only with two or more pooled views, taking index 0. With one or none, a
        // view is created. Both paths reset the status flag, set cache mode LOAD_DEFAULT and a
        // transparent background, and bind new listener objects to the current container and
        // callbacks.
        if (viewPool.size() > 1) {
            SysInerWebView webView = viewPool.get(0);
            viewPool.remove(0);
            webView.setStatus_indongjiewithmusic(false);
            WebSettings s = webView.getSettings();
            s.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setDownloadListener(new SysDownloadListener(container, downloadCallback));
            webView.setWebChromeClient(new SysChromeClient(container, webView, chromeCallback));
            webView.setWebViewClient(useNewClient ? new SysWebViewClient(container, webView, clientCallback) : new SysInterceptWebViewClient(container, webView, clientCallback));
            webView.addJavascriptInterface(jsInterface,
                    "JSInterface");
            currentView = webView;
            applyPrivacySettings(currentView);
            createdCount++;
        } else {
            // 池中视图不足，同步创建
            SysInerWebView webView = new SysInerWebView(container, context, null);
            webView.setDownloadListener(new SysDownloadListener(container, downloadCallback));
            webView.setWebChromeClient(new SysChromeClient(container, webView, chromeCallback));
            webView.setWebViewClient(useNewClient ? new SysWebViewClient(container, webView, clientCallback) : new SysInterceptWebViewClient(container, webView, clientCallback));
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setStatus_indongjiewithmusic(false);
            WebSettings s = webView.getSettings();
            s.setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.addJavascriptInterface(jsInterface,
                    "JSInterface");
            currentView = webView;
            applyPrivacySettings(currentView);
        }
        // 预填后再从当前容器移除，保证容器为纯净
        if (currentView.getParent() != null) {
            ((ViewGroup) currentView.getParent()).removeView(currentView);
        }
        lock.unlock();
    }


    /**
     * Picks the user agent before a load and does nothing for an empty URL. A per-site UA stored
     * in CacheStore under "ua" plus the hash of the host takes priority: the view is marked
     * single-UA and the host is registered with GlobalConfig under the view's webkey.
     */
    private void applyUserAgent(SysInerWebView webView, String url) {
        //判断是否恢复网页UA
        try {
            if (!TextUtils.isEmpty(url)) {
                CacheStore.init(context);
                String ua = UserAgents.getCurrentUserAgent();
                int uaIndex = UserAgents.getCurrentIndex();
                // 站点有单独UA时不再应用全局UA
                boolean siteUa = false;
                // When uaIndex is 1, a stored site UA only marks the view and registers the host.
                // For any other index, the site UA is also written to the settings if it differs
                // from the current string.
                if (uaIndex != 1) {
                    String host = UrlUtils.getHost2(url);
                    String hostUa = CacheStore.getString("ua" + HashUtils.hash(host), "");
                    if (!TextUtils.isEmpty(hostUa)) {
                        webView.setIsSingleUa(true);
                        //也要更新对应网站的userAgent
                        GlobalConfig.getInstance().putExtraHeader(host, webView.getWebkey());
                        if (!TextUtils.equals(webView.getMySetting().getUserAgentString(), hostUa)) {
                            webView.getMySetting().setUserAgentString(hostUa);
                        }
                        siteUa = true;
                    }
                } else {
                    String host = UrlUtils.getHost2(url);
                    String hostUa = CacheStore.getString("ua" + HashUtils.hash(host), "");
                    if (!TextUtils.isEmpty(hostUa)) {
                        webView.setIsSingleUa(true);
                        //也要更新对应网站的userAgent
                        GlobalConfig.getInstance().putExtraHeader(host, webView.getWebkey());
                        siteUa = true;
                    }
                }
                // Without a site UA, the global UA is applied unless uaIndex is 0. Example: index
                // 2 with no site entry sets the global UA, while index 0 leaves the settings
                // untouched.
                if (!siteUa && uaIndex != 0 && !TextUtils.equals(webView.getMySetting().getUserAgentString(), ua)) {
                    webView.getMySetting().setUserAgentString(ua);
                }
                if (BrowserUtils.isForceDarkSupported()) {
                    // Only when force dark is supported. It passes true when the app is not in
                    // night mode.
                    webView.setDayOrNight(!BaseApplication.getAppContext().isNightMode());
                }
            }
        } catch (Exception e) {
            // Any exception is printed, and the load continues with whatever UA settings were
            // applied so far.
            e.printStackTrace();
        }
    }

    public void loadUrl(String url, Map<String, String> header) {
        // For an empty or null URL, the lock is taken and released with nothing else done.
        // Otherwise the view is detached from any old parent, given its UA, attached to the
        // container and given the bridge again.
        lock.lock();
        if (!TextUtils.isEmpty(url)) {
            if (currentView.getParent() != null) {
                    ((ViewGroup) currentView.getParent()).removeView(currentView);
            }
            applyUserAgent(currentView, url);
            container.addView(currentView);
            currentView.addJavascriptInterface(jsInterface,
                    "JSInterface");
            // The literal "createnewurl" loads no URL. The Message from getNewPage carries a
            // WebView.WebViewTransport, which receives the current view before the message is
            // sent. The stored page is then reset to null.
            if (TextUtils.equals("createnewurl", url)) {
                //新页面时，不需要别的任何处理
                Message resultMsg = (Message) BaseApplication.getAppContext().getNewPage();
                WebView.WebViewTransport   transport = (WebView.WebViewTransport) resultMsg.obj;
                WebView newWebView =  currentView;
                currentView.setIsNewPage(true);
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                BaseApplication.getAppContext().seCreateNewPage(null);
                //不需要执行别的任何处理
            } else {
                if (header != null) {
                    currentView.loadUrl(url, header);
                } else {
                    currentView.loadUrl(url);
                }
            }
            // Clearing busy lets the prepareView posted on this view 50 ms later build a
            // replacement. The loaded view stays in the container while currentView moves on to
            // the new one.
            busy = false;
            currentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareView();
                }
            },50);
        }
        lock.unlock();
    }

    public void applyPrivacySettings(SysInerWebView currentView) {
        // When isOpenIncognitog() returns 2, DOM storage, database storage and cookies
        // (third-party ones included) are turned off, and all stored cookies are removed and
        // flushed. Otherwise they are all turned on. CookieManager is process-wide, so accepting
        // and clearing cookies affects every WebView.
        boolean openIncognitogA = BaseApplication.getAppContext().isOpenIncognitog() == 2;
        boolean openIncognitog = openIncognitogA;
        boolean cookiesEnabled = !openIncognitog;
        boolean domStorageEnabled = !openIncognitog;

        // WebViewSys 相关
        WebSettings settings = currentView.getSettings();
        if (settings != null) {
            settings.setDomStorageEnabled(domStorageEnabled);
            settings.setDatabaseEnabled(domStorageEnabled);
        }

        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(cookiesEnabled);
        cm.setAcceptThirdPartyCookies(currentView, cookiesEnabled);

        // 在无痕模式下，主动清理 Cookies
        if (openIncognitog) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
    }


    public void init(BrowserTab container, com.norvanex.modulewebbase.WebPromptHandler chromeCallback
            , com.norvanex.modulewebbase.WebBaseClient callback, com.norvanex.modulewebbase.DownloadCallback downloadCallback, Object jsInterface) {
        // Stores the container, callbacks and jsInterface that later prepareView calls reuse, and
        // builds the first view. Setting busy stops prepareView from replacing that view before
        // the first loadUrl.
        SysInerWebView webView = new SysInerWebView(container, context, null);
        this.chromeCallback = chromeCallback;
        this.clientCallback = callback;
        this.downloadCallback = downloadCallback;
        webView.setDownloadListener(new SysDownloadListener(container, downloadCallback));
        webView.setWebChromeClient(new SysChromeClient(container, webView, this.chromeCallback));
        webView.setWebViewClient(useNewClient ? new SysWebViewClient(container, webView, this.clientCallback) : new SysInterceptWebViewClient(container, webView, this.clientCallback));
        this.container = container;
        this.jsInterface = jsInterface;
        webView.addJavascriptInterface(jsInterface,
                "JSInterface");
        webView.setBackgroundColor(Color.TRANSPARENT);
        currentView = webView;
        applyPrivacySettings(currentView);
        busy = true;
    }

    public void destroyView(BrowserTab browserTab, SysInerWebView webView) {
        lock.lock();
        TextUtils.isEmpty(webView.getWebkey());
        // Teardown runs in order: detach the view, clear its clients and download listener,
        // disable JavaScript, remove child views and destroy it. destroy() comes last because the
        // WebView cannot be used after it.
        ViewParent viewParent = webView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setDownloadListener(null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        // Posts prepareView on the container 50 ms later. That call returns early while busy is
        // still set.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareView();
            }
        },50);
        lock.unlock();
    }
}
