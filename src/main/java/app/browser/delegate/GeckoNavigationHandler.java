/*
 * Decides, as the Gecko navigation delegate for one tab, whether each top-level and subframe load
 * goes ahead, and turns load errors into a bundled error page. Both load hooks first pass the
 * request to the shared WebBaseClient as a WebRequestInfo, and a true answer denies the load. For
 * user-tapped top-level links, the new-window mode setting and the configured host lists can send
 * the target to yjWebView.addWeb instead. Location changes update the TabSession url and cache one
 * content permission. New-session requests create a TabSession either as a separate browser tab or
 * as a stacked view inside the same YjWebView.
 */
package app.browser.delegate;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import unnamed.WebRequestInfo;

import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebPromptHandler;
import com.norvanex.modulewebgecko.GeckoWebViewAdapter;
import com.norvanex.modulewebgecko.R;

import custom.YjWebView;

import org.greenrobot.eventbus.EventBus;

import app.autofill.ExtensionManager;

import unnamed.AppSettings;
import settings.SettingsStore;

import app.web.GlobalConfig;
import app.web.UrlUtils;

import java.util.List;
import java.util.Map;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebRequestError;

public class GeckoNavigationHandler implements GeckoSession.NavigationDelegate {
    private WebPromptHandler webViewHolder;
    private WebBaseClient urlHandler;
    Context context;
    /**
     * Set by findPermission on every location change, replacing the previous page's value, and
     * null when the new page lists no entry with permission type 7.
     */
    private GeckoSession.PermissionDelegate.ContentPermission permission;
    GeckoWebViewAdapter tabView;
    private YjWebView yjWebView;


    TabSession tabSession;


    /**
     * Substrings that make isPayOrLoginUrl true; matching is a plain case-sensitive contains, so a
     * url holding "pay" anywhere, even inside a path segment, counts.
     */
    String[] payKeywords = new String[]{"tenpay", "ali", "pay", "95516", "login", "session", "register", "yujianmothed=post"};

    public String lastUrl = null;
    /**
     * Url of the last code-17 failure that was retried; empty means no retry is pending, so the
     * next such failure for any url gets one retry.
     */
    String lastErrorUrl = "";

    public GeckoNavigationHandler(Context context, GeckoWebViewAdapter tabView, WebPromptHandler webView, WebBaseClient listener, YjWebView yjWebView, TabSession tabSession) {
        this.webViewHolder = webView;
        this.urlHandler = listener;
        this.yjWebView = yjWebView;
        this.tabSession = tabSession;
        this.tabView = tabView;
        this.context = context;

    }

    /**
     * Returns true as soon as any keyword occurs in url; a null url throws inside the loop, which
     * is caught and yields false.
     */
    private boolean isPayOrLoginUrl(String url) {
        try {
            for (int i = 0; i < payKeywords.length; i++) {
                if (url.contains(payKeywords[i])) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onLocationChange(GeckoSession session, String url,
                                 List<GeckoSession.PermissionDelegate.ContentPermission> perms,
                                 Boolean hasUserGesture) {
        tabSession.setUrl(url);
        // perms may hold several entries; only the first with permission type 7 is kept.
        permission = findPermission(perms);

        // Extension failures are logged and swallowed so they cannot break the location callback.
        try {
            ExtensionManager.onUrlChanged(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public GeckoResult<String> onLoadError(GeckoSession session, String uri, WebRequestError error) {

        try {
            // retry an unknown error once before showing the error page
            if (error.code == 17 && !TextUtils.isEmpty(uri)) {
                if (!TextUtils.equals(lastErrorUrl, uri)) {
                    lastErrorUrl = uri;
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            session.loadUri(uri);
                        }
                    }, 500);
                    return null;
                } else {
                    lastErrorUrl = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String errorInfo = "";
        String errorTip = "";
        try {
            // errorInfoForCode returns [name, tip]; a code with no tip of its own gets
            // default_error_tip, and if the lookup throws both stay empty while the page is still
            // shown.
            String[] twoStrings = errorInfoForCode(error.code);
            errorTip = twoStrings[1];
            if (TextUtils.isEmpty(errorTip)) {
                errorTip = context.getString(R.string.default_error_tip);
            }
            errorInfo = twoStrings[0];
        } catch (Exception e) {
        }
        // Records the uri with "message;name;tip", for example the Gecko message, then
        // ERROR_NET_TIMEOUT, then the time_out text.
        yjWebView.addErrorInfo(uri, error.getMessage() + ";" + errorInfo + ";" + errorTip);
        // Name and tip are appended as the txt and desc query values without encoding; night is
        // "0" when night mode is on and "1" otherwise.
        return GeckoResult.fromValue("resource://android/assets/pages/errorpage.html?t=0"
                + "&txt=" + errorInfo
                + "&desc=" + errorTip
                + "&night=" + (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode() ? "0" : "1")
        );
    }

    @Override
    public GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request) {

        // Any exception in this chain, such as a null uri reaching startsWith, falls to the catch
        // and the load is allowed.
        try {
            String targetUrl = request.uri;
            // An empty target for a new window, javascript urls and blob urls are allowed at once,
            // skipping both the override check and the new-window logic.
            if (TextUtils.isEmpty(targetUrl) && request.target == GeckoSession.NavigationDelegate.TARGET_WINDOW_NEW) {
                return GeckoResult.allow();
            }

            if (!TextUtils.isEmpty(targetUrl) && targetUrl.startsWith("javascript")) {
                return GeckoResult.allow();
            }
            if (targetUrl.startsWith("blob")) {
                return GeckoResult.allow();
            }
            // Redirect targets are recorded globally before the override decision, whether or not
            // the load is later denied.
            if (request.isRedirect) {
                GlobalConfig.getInstance().addRedirectUrl(request.uri);
            }


            // The WebRequestInfo reports the request as main-frame with no gesture, method or
            // headers, passing only the redirect flag, the parsed url and triggerUri; a true
            // result means the client took the url and Gecko must not load it.
            if (urlHandler.shouldOverrideGeckoUrlLoading(tabView, yjWebView, new WebRequestInfo() {
                @Override
                public boolean isRedirect() {
                    return request.isRedirect;
                }

                @Override
                public boolean hasGesture() {
                    return false;
                }

                @Override
                public String getMethod() {
                    return null;
                }

                @Override
                public Map<String, String> getRequestHeaders() {
                    return null;
                }

                @Override
                public Uri getUrl() {
                    return Uri.parse(request.uri);
                }

                @Override
                public boolean isForMainFrame() {
                    return true;
                }

                @Override
                public String getTriggerUri() {
                    return request.triggerUri;
                }
            })) {
                return GeckoResult.deny();
            }
            // Only taps flagged by both tabView and Gecko's gesture flag, with a known trigger
            // page and a target that is not already a new window, qualify; the flag is cleared at
            // once so one tap diverts at most one load.
            if (tabView.isTrueouchByUser() && request.hasUserGesture && !TextUtils.isEmpty(request.triggerUri)
                    && request.target != GeckoSession.NavigationDelegate.TARGET_WINDOW_NEW) {
                tabView.setTrueouchByUser(false);

                // Modes 1 and 2 run the same check and any other value skips it, leaving the load
                // allowed; payment or login urls on either side always stay in the current view.
                int x = AppSettings.getNewWindowMode();
                if (x == 1) {
                    if (isPayOrLoginUrl(request.triggerUri) || isPayOrLoginUrl(targetUrl)) {
                        return GeckoResult.allow();
                    }
                    try {
                        // listed or whitelisted trigger hosts open the target in a new window
                        SettleBean settleBean = BrowserConfig.getInstance().getSettleBean();
                        if (settleBean != null) {
                            String host = UrlUtils.getHost2(request.triggerUri);
                            // Groups as (host non-empty and in getFhbcz()) or isWhiteListed(host),
                            // so a host on the no-refresh list diverts even without the first
                            // match; a match opens targetUrl through addWeb and denies the
                            // in-place load.
                            if (!TextUtils.isEmpty(host) && settleBean.getFhbcz().contains(host) || isWhiteListed(host)) {
                                yjWebView.addWeb(targetUrl);
                                return GeckoResult.deny();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (x == 2) {
                    if (isPayOrLoginUrl(request.triggerUri) || isPayOrLoginUrl(targetUrl)) {
                        return GeckoResult.allow();
                    }
                    try {
                        // listed or whitelisted trigger hosts open the target in a new window
                        SettleBean settleBean = BrowserConfig.getInstance().getSettleBean();
                        if (settleBean != null) {
                            String host = UrlUtils.getHost2(request.triggerUri);
                            if (!TextUtils.isEmpty(host) && settleBean.getFhbcz().contains(host) || isWhiteListed(host)) {
                                yjWebView.addWeb(targetUrl);
                                return GeckoResult.deny();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return GeckoResult.allow();

    }

    @Override
    public GeckoResult<AllowOrDeny> onSubframeLoadRequest(GeckoSession session, LoadRequest request) {

        String targetUrl = request.uri;
        // Blob subframes skip the override check; every other subframe goes to the same client
        // with isForMainFrame false.
        if (request.uri.startsWith("blob")) {
            return GeckoResult.allow();
        }

        if (urlHandler.shouldOverrideGeckoUrlLoading(tabView, yjWebView, new WebRequestInfo() {
            @Override
            public boolean isRedirect() {
                return request.isRedirect;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return null;
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }

            @Override
            public Uri getUrl() {
                return Uri.parse(request.uri);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }
        })) {
            return GeckoResult.deny();
        }
        return GeckoResult.allow();
    }

    @Override
    public GeckoResult<GeckoSession> onNewSession(GeckoSession session, String uri) {
        System.currentTimeMillis();
        boolean ensureNewTab = SettingsStore.getBoolean("newpage", false);
        String newUrl = "newyjpage://" + "url=" + uri;
        TabSession tabSessionNew;
        if (ensureNewTab) {
            BrowserView browserView = (BrowserView) yjWebView.getContext();
            // Once the new tab is ready, the browser view scrolls to its index and a SELECTPAGE
            // event carrying that index selects it.
            tabSessionNew = (TabSession) browserView.getTabManager().addTab((Activity) yjWebView.getContext(),
                    newUrl,
                    -1, new BrowserTab.OnTabReadyListener() {
                        @Override
                        public void onTabReady(BrowserTab tab) {
                            int index = browserView.getTabManager().indexOf(tab);
                            browserView.scrollToPosition(index);
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SELECTPAGE, "" + index));
                        }
                    }, false).getSession();


        } else {
            // In zoom mode outside night mode, the current view is hidden for 500 ms while the
            // stacked view is added.
            if (!com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode() &&
                    BrowserConfig.getInstance().isZoomMode()) {
                if (yjWebView != null) {
                    yjWebView.setVisibility(View.GONE);
                }
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (yjWebView != null) {
                            yjWebView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);
            }
            tabSessionNew = (TabSession) yjWebView.addCallBackWeb(newUrl, null, false);
        }

        System.currentTimeMillis();
        return GeckoResult.fromValue(tabSessionNew);
    }


    // codes are the numeric WebRequestError values
    private String[] errorInfoForCode(int code) {
        String error = "";
        String tip = "";

        switch (code) {
            case 179:
                error = "ERROR_BAD_HSTS_CERT";
                tip = context.getString(R.string.ssl_bad);
                break;
            case 67:
                error = "ERROR_CONNECTION_REFUSED";
                tip = context.getString(R.string.connect_refused);
                break;
            case 68:
                error = "ERROR_CONTENT_CRASHED";
                break;
            case 52:
                error = "ERROR_CORRUPTED_CONTENT";
                break;
            case 17:
                error = "ERROR_EMPTY_RESPONSE";
                tip = context.getString(R.string.net_unkow);
                break;
            case 101:
                error = "ERROR_FILE_ACCESS_DENIED";
                break;
            case 85:
                error = "ERROR_FILE_NOT_FOUND";
                tip = context.getString(R.string.file_not_find2);
                break;
            case 163:
                error = "ERROR_HTTPS_ONLY";
                break;
            case 84:
                error = "ERROR_INVALID_CONTENT_ENCODING";
                break;
            case 53:
                error = "ERROR_MALFORMED_URI";
                break;
            case 35:
                error = "ERROR_NET_INTERRUPT";
                break;
            case 147:
                tip = context.getString(R.string.unknow_host);
                error = "ERROR_NET_RESET";
                break;
            case 51:
                tip = context.getString(R.string.time_out);
                error = "ERROR_NET_TIMEOUT";
                break;
            case 115:
                error = "ERROR_OFFLINE";
                break;
            case 131:
                error = "ERROR_PORT_BLOCKED";
                break;
            case 38:
                tip = context.getString(R.string.vpnservice_http);
                error = "ERROR_PROXY_CONNECTION_REFUSED";
                break;
            case 99:
                tip = context.getString(R.string.loop);
                error = "ERROR_REDIRECT_LOOP";
                break;
            case 71:
                error = "ERROR_SAFEBROWSING_HARMFUL_URI";
                break;
            case 39:
                error = "ERROR_SAFEBROWSING_MALWARE_URI";
                break;
            case 87:
                error = "ERROR_SAFEBROWSING_PHISHING_URI";
                break;
            case 55:
                error = "ERROR_SAFEBROWSING_UNWANTED_URI";
                break;
            case 50:
                error = "ERROR_SECURITY_BAD_CERT";
                tip = context.getString(R.string.ssl_bad);
                break;
            case 34:
                error = "ERROR_SECURITY_SSL";
                tip = context.getString(R.string.ssl_bad);
                break;
            case 37:
                error = "ERROR_UNKNOWN_HOST";
                tip = context.getString(R.string.unknow_host);
                break;
            case 69:
                error = "ERROR_UNKNOWN_PROTOCOL";
                break;
            case 54:
                error = "ERROR_UNKNOWN_PROXY_HOST";
                break;
            case 83:
                error = "ERROR_UNKNOWN_SOCKET_TYPE";
                break;
            case 36:
                error = "ERROR_UNSAFE_CONTENT_TYPE";
                break;
            default:
                error = "ERROR_EMPTY_RESPONSE";
                tip = context.getString(R.string.net_unkow);

                break;
        }
        return new String[]{error, tip};


    }

    /**
     * Linear scan returning the first entry whose permission field is 7, or null for a list
     * without one, including an empty list.
     */
    private GeckoSession.PermissionDelegate.ContentPermission findPermission(List<GeckoSession.PermissionDelegate.ContentPermission> perms) {
        for (GeckoSession.PermissionDelegate.ContentPermission perm : perms) {
            if (perm.permission == 7) {
                return perm;
            }
        }

        return null;
    }


    /**
     * Compares a host against each no-refresh list entry with TextUtils.equals, so only exact
     * matches count and a null host matches only a null entry.
     */
    public boolean isWhiteListed(String url) {
        for (String item : BrowserConfig.getInstance().getNoRefreshList()) {
            if (TextUtils.equals(item, url)) {
                return true;
            }
        }
        return false;
    }

}
