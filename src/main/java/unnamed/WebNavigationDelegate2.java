/*
 * Serves as the GeckoView navigation delegate for one browser tab. Main-frame and subframe loads
 * go first through urlLoadingHandler, which can deny them; main-frame loads may then be diverted
 * to webView.addWeb depending on the AppPrefs.getBackNoFresh() mode, blocked keywords and host
 * lists. Load errors are retried once for code 17 and otherwise mapped by getErrorInfo into a
 * local error page URL. New sessions become either a new tab or a view added through webView, and
 * location changes update tabSession and start a PreloadTask. The public fields are read without
 * null checks, so they must be set before Gecko calls in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.utils.YjWebViewBase;
import com.norvanex.modulewebgecko.GeckoWebEngine;
import com.norvanex.modulewebgecko.R;

import browser.ui.activities.HomeActivity;

import custom.YjWebView;

import java.util.Iterator;
import java.util.List;

import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebRequestError;

public class WebNavigationDelegate2 implements GeckoSession.NavigationDelegate {
    /**
     * Receives each new URL in onLocationChange.
     */
    public TabSession tabSession;
    /**
     * Asked for every main-frame and subframe load that is not let through earlier; a true answer
     * denies the load.
     */
    public WebBaseClient urlLoadingHandler;
    public Context context;
    public YjWebView webView;
    /**
     * Its userTouched flag gates the host-based diversion in onLoadRequest, which clears it after
     * one use.
     */
    public GeckoWebEngine geckoSettings;
    /**
     * Substrings that, when found in a load's URL or trigger URI, keep the load out of the addWeb
     * diversion in modes 1 and 2.
     */
    public String[] blockedKeywords;

    /**
     * URL of the last code 17 failure that was retried; it switches between set and cleared on
     * consecutive failures of the same URL.
     */
    public String lastErrorUrl;

    // Maps a WebRequestError code to its name and a localized description.
    public final String[] getErrorInfo(int code) {
        // Code 17 and any code without its own case return ERROR_EMPTY_RESPONSE with net_unkow;
        // entries with an empty second element get default_error_tip in onLoadError.
        switch (code) {
            case 34:
                return new String[]{"ERROR_SECURITY_SSL", context.getString(R.string.ssl_bad)};
            case 35:
                return new String[]{"ERROR_NET_INTERRUPT", ""};
            case 36:
                return new String[]{"ERROR_UNSAFE_CONTENT_TYPE", ""};
            case 37:
                return new String[]{"ERROR_UNKNOWN_HOST", context.getString(R.string.unknow_host)};
            case 38:
                return new String[]{"ERROR_PROXY_CONNECTION_REFUSED", context.getString(R.string.vpnservice_http)};
            case 39:
                return new String[]{"ERROR_SAFEBROWSING_MALWARE_URI", ""};
            case 50:
                return new String[]{"ERROR_SECURITY_BAD_CERT", context.getString(R.string.ssl_bad)};
            case 51:
                return new String[]{"ERROR_NET_TIMEOUT", context.getString(R.string.time_out)};
            case 52:
                return new String[]{"ERROR_CORRUPTED_CONTENT", ""};
            case 53:
                return new String[]{"ERROR_MALFORMED_URI", ""};
            case 54:
                return new String[]{"ERROR_UNKNOWN_PROXY_HOST", ""};
            case 55:
                return new String[]{"ERROR_SAFEBROWSING_UNWANTED_URI", ""};
            case 67:
                return new String[]{"ERROR_CONNECTION_REFUSED", context.getString(R.string.connect_refused)};
            case 68:
                return new String[]{"ERROR_CONTENT_CRASHED", ""};
            case 69:
                return new String[]{"ERROR_UNKNOWN_PROTOCOL", ""};
            case 71:
                return new String[]{"ERROR_SAFEBROWSING_HARMFUL_URI", ""};
            case 83:
                return new String[]{"ERROR_UNKNOWN_SOCKET_TYPE", ""};
            case 84:
                return new String[]{"ERROR_INVALID_CONTENT_ENCODING", ""};
            case 85:
                return new String[]{"ERROR_FILE_NOT_FOUND", context.getString(R.string.file_not_find2)};
            case 87:
                return new String[]{"ERROR_SAFEBROWSING_PHISHING_URI", ""};
            case 99:
                return new String[]{"ERROR_REDIRECT_LOOP", context.getString(R.string.loop)};
            case 101:
                return new String[]{"ERROR_FILE_ACCESS_DENIED", ""};
            case 115:
                return new String[]{"ERROR_OFFLINE", ""};
            case 131:
                return new String[]{"ERROR_PORT_BLOCKED", ""};
            case 147:
                return new String[]{"ERROR_NET_RESET", context.getString(R.string.unknow_host)};
            case 163:
                return new String[]{"ERROR_HTTPS_ONLY", ""};
            case 179:
                return new String[]{"ERROR_BAD_HSTS_CERT", context.getString(R.string.ssl_bad)};
            case 17:
            default:
                return new String[]{"ERROR_EMPTY_RESPONSE", context.getString(R.string.net_unkow)};
        }
    }

    @Override
    public GeckoResult<String> onLoadError(GeckoSession geckoSession, String s, WebRequestError webRequestError) {
        String error = "";
        try {
            // Retries an error with code 17 once after a short delay.
            if (webRequestError.code == 17 && !TextUtils.isEmpty(s)) {
                // Example: the first code 17 failure for URL A stores A, posts a reload after 500
                // ms and returns null instead of an error page; if that reload fails with 17
                // again, the match clears lastErrorUrl and the error page is built. A different
                // URL failing in between replaces A and gets its own retry.
                if (TextUtils.equals(lastErrorUrl, s)) {
                    lastErrorUrl = "";
                } else {
                    lastErrorUrl = s;
                    // LoadUriTask calls loadUri on the same session from the app handler once the
                    // delay passes.
                    BaseApplication.getAppContext().getHandler().postDelayed(new LoadUriTask(s, geckoSession), 500);
                    return null;
                }
            }
        } catch (Exception e) {
            // Exceptions in the retry check are only logged, and the error page path continues.
            e.printStackTrace();
        }


        String[] errorInfo;
        String txt = "";
        // If the lookup throws, txt and error keep their earlier values, empty or already filled,
        // and the page is still built.
        try {

            errorInfo = getErrorInfo(webRequestError.code);
            error = errorInfo[1];
            if (TextUtils.isEmpty(error)) {
                error = context.getString(R.string.default_error_tip);
            }
            txt = errorInfo[0];
        } catch (Exception e) {
        }
        // Records the raw message, error name and description as one semicolon-separated string
        // for this URL before the page is returned.
        webView.addErrorInfo(s, webRequestError.getMessage() + ";" + txt + ";" + error);
        // The error page gets the name as txt and the description as desc; night is 0 when night
        // mode is on and 1 when it is off.
        String url = "resource://android/assets/pages/errorpage.html?t=0&txt=" + txt + "&desc=" + error + "&night=" + (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode() ? 0 : 1);
        return GeckoResult.fromValue(url);
    }


    /**
     * Decides main-frame loads; every path returns allow except an override by urlLoadingHandler
     * or a diversion to webView.addWeb.
     */
    @Override
    public GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request) {
        try {
            String url;
            url = request.uri;

            // An empty URL with target 2, any javascript URL and any blob URL are allowed without
            // asking the handler; a null URL with another target throws at startsWith and is
            // allowed by the outer catch.
            if (TextUtils.isEmpty(url) && request.target == 2) {
                return GeckoResult.allow();
            } else if (!TextUtils.isEmpty(url) && url.startsWith("javascript")) {
                return GeckoResult.allow();
            } else if (url.startsWith("blob")) {
                return GeckoResult.allow();
            } else {
                if (request.isRedirect) {
                    GsonProvider.get();
                }

                // A true result means the handler took over this URL, so Gecko is told not to load
                // it.
                if (this.urlLoadingHandler.shouldOverrideGeckoUrlLoading(geckoSettings, webView, new MainFrameRequest(request))) {
                    return GeckoResult.deny();
                } else if (geckoSettings.userTouched && request.hasUserGesture && !TextUtils.isEmpty(request.triggerUri) && request.target != 2) {

                    // Clearing the flag first makes the check one-shot per touch, even in mode 0
                    // or when no host matches; later loads skip this branch until userTouched is
                    // set true again.
                    geckoSettings.userTouched = false;

                    // Modes 1 and 2 run the same checks; 0 and any other value leave the load
                    // allowed.
                    switch (AppPrefs.getBackNoFresh()) {
                        case 0:
                            break;
                        case 1: {
                            // A blocked keyword in either the trigger URI or the target URL keeps
                            // the load in this session.
                            if (containsBlockedKeyword(request.triggerUri) || containsBlockedKeyword(url)) {
                                break;
                            }
                            SettleBean near;
                            try {
                                near = AppSettings.getInstance().getSettleBean();
                                if (near != null) {
                                    // The trigger page's host is checked against the SettleBean's
                                    // getFhbcz() list and the AppSettings no-fresh list; on a
                                    // match the target opens through webView.addWeb and Gecko's
                                    // own load is denied.
                                    String baseUrl = UrlUtil.getHost2(request.triggerUri);
                                    if ((!TextUtils.isEmpty(baseUrl) && near.getFhbcz().contains(baseUrl)) || isInSettledList(baseUrl)) {
                                        webView.addWeb(url);
                                        return GeckoResult.deny();
                                    }
                                }
                            } catch (Exception e) {
                                // A failure reading settings is logged and the load is allowed.
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 2: {
                            if (containsBlockedKeyword(request.triggerUri) || containsBlockedKeyword(url)) {
                                break;
                            }
                            SettleBean near;
                            try {
                                near = AppSettings.getInstance().getSettleBean();
                                if (near != null) {
                                    String baseUrl = UrlUtil.getHost2(request.triggerUri);
                                    if ((!TextUtils.isEmpty(baseUrl) && near.getFhbcz().contains(baseUrl)) || isInSettledList(baseUrl)) {
                                        webView.addWeb(url);
                                        return GeckoResult.deny();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                return GeckoResult.allow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception in the body, so a failure there never blocks a load.
        return GeckoResult.allow();
    }

    /**
     * Subframe loads allow blob URLs directly and otherwise defer entirely to urlLoadingHandler,
     * with none of the keyword, gesture or host checks.
     */
    @Override
    public GeckoResult<AllowOrDeny> onSubframeLoadRequest(GeckoSession session, LoadRequest request) {
        String url;
        url = request.uri;

        if (url.startsWith("blob")) {
            return GeckoResult.allow();
        } else {
            if (this.urlLoadingHandler.shouldOverrideGeckoUrlLoading(geckoSettings, webView, new SubframeRequest(request))) {
                return GeckoResult.deny();
            } else {
                return GeckoResult.allow();
            }
        }
    }

    @Override
    public GeckoResult<GeckoSession> onNewSession(GeckoSession session, String uri) {
        final long milliseconds = System.currentTimeMillis();
        YjWebView yjWebView = webView;

        TabSession newSession;
        boolean isNewPage = KeyValueStore.kv.decodeBool("newpage", false);
        String goUrl = "newyjpage://url=" + uri;
        if (isNewPage) {
            // createTab gets position -1 and a TabSelectCallback that selects the tab once it is
            // ready; the result is cast to YjWebView to reach its session.
            HomeActivity browserMonitor = (HomeActivity) yjWebView.getContext();
            // The view's context must be a HomeActivity for these casts.
            newSession = (TabSession) ((YjWebView) browserMonitor.getTabManager().createTab((Activity) yjWebView.getContext(), goUrl, -1, new TabSelectCallback(browserMonitor), false)).getSession();
        } else {
            // Only outside night mode and with isSoomMode on, the current view is hidden and shown
            // again 500 ms later.
            if (!com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode()) {
                if (AppSettings.getInstance().isSoomMode()) {
                    if (yjWebView != null) {
                        yjWebView.setVisibility(View.GONE);
                    }
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reads the webView field when it runs, so it shows
                            // whatever view is stored there at that point.
                            YjWebViewBase view = webView;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 500);
                }
            }
            // The result of addCallBackWeb is cast to TabSession and handed to Gecko as the new
            // session.
            newSession = (TabSession) yjWebView.addCallBackWeb(goUrl, null, false);
        }
        long time_dost = System.currentTimeMillis() - milliseconds;
        return GeckoResult.fromValue(newSession);
    }

    /**
     * Linear scan using TextUtils.equals, so a null host matches only a null entry; returns true
     * at the first equal item.
     */
    public static boolean isInSettledList(String host) {
        for (String item : AppSettings.getInstance().getNoFreshList()) {
            if (TextUtils.equals(item, host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether url contains any keyword as a substring; a null array or null url throws
     * inside the try and yields false after logging.
     */
    public final boolean containsBlockedKeyword(String url) {
        try {
            for (int i = 0; i < blockedKeywords.length; i++) {
                if (url.contains(blockedKeywords[i])) {
                    return true;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }


    @Override
    public void onLocationChange(GeckoSession session, String url, List<GeckoSession.PermissionDelegate.ContentPermission> perms, Boolean hasUserGesture) {
        // The stored URL is updated first, so it reflects the new location even if a later step
        // throws.
        tabSession.setUrl(url);
        Iterator<GeckoSession.PermissionDelegate.ContentPermission> iterator = perms.iterator();

        // Walks the permissions up to the first one with value 7.
        GeckoSession.PermissionDelegate.ContentPermission value;
        do {
            // Also stops at the end of the list when no entry has value 7.
            if (!iterator.hasNext()) break;
            value = iterator.next();
        } while (value.permission != 7);

        try {
            // The PreloadTask for the new URL runs on a pooled thread through
            // executeWithGeekThreadPool; a failure to submit it is only logged.
            GeekThreadPools.executeWithGeekThreadPool(new PreloadTask(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
