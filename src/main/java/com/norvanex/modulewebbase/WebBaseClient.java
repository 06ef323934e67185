/*
 * Receives tab callbacks for page start, progress, finish, HTTP auth, SSL errors, request
 * interception and navigation override, and routes the results to the host context cast to
 * BrowserBridge. shouldInterceptRequest answers special URL forms: callback URLs, loopback
 * extension pages that get an injected script, yjdata-proxied requests given permissive CORS
 * headers, library markers and configured script replacements. For main-frame HTML, when the
 * settings allow it, it falls through to interceptForCors, which refetches the page and removes
 * Content-Security-Policy headers and meta tags. The two navigation overrides return true to
 * cancel a load, after checks on tab identity, non-web schemes, link-app mode and per-host
 * permission status. Pending SSL choices and the first started URL are kept as instance state, and
 * static helpers work on header maps and raw HTML text.
 */
package com.norvanex.modulewebbase;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.beans.VellaNexCrxBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import unnamed.AppSettings;
import unnamed.AuthDialog;
import unnamed.AuthHandlerWrapper;
import unnamed.BrowserBridge;
import unnamed.BrowserUtils;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.HostWhitelist;
import unnamed.HttpAuthRequest;
import unnamed.KeyValueStore;
import unnamed.MediaFormats;
import unnamed.MmkvPrefs;
import unnamed.NeverEqualPolicy;
import unnamed.PowerDao;
import media.MediaInfo;
import unnamed.SslErrorChoice;
import unnamed.ToastUtils;
import unnamed.WebRequestInfo;
import unnamed.WebRequestWrapper2;
import app.browser.web.BrowserTab;
import app.browser.web.WebHost;
import unnamed.WebViewType;
import org.greenrobot.eventbus.EventBus;

/**
 * Every UI-facing method casts mMainActivity, so the instance must be built with the Context
 * constructor before it receives callbacks.
 */
public class WebBaseClient implements Serializable {

    public String mErrorpage = null;
    /**
     * Host context. It is cast to BrowserBridge for tab and UI calls and to AppCompatActivity for
     * the SSL dialog, and used directly for strings, dialogs and the package manager.
     */
    private Context mMainActivity;

    public int requestId = 0;


    public WebBaseClient() {
    }

    /**
     * The context passed here must implement BrowserBridge. Otherwise the casts in the callbacks
     * throw, and most of them only print the stack trace.
     */
    public WebBaseClient(Context context) {
        mMainActivity = context;
    }


    /**
     * Flags the tab as whitelisted when HostWhitelist allows the host that
     * NeverEqualPolicy.getHost2 extracts from the URL. It runs on page start through prepareLoad,
     * and before the permission checks in shouldOverrideUrlLoading.
     */
    public void checkWhite(BrowserTab webTabView, String url) {
        webTabView.setWhite(HostWhitelist.getInstance().isAllowed(NeverEqualPolicy.getHost2(url)));
    }

    /**
     * Order: tell the host the URL changed, refresh the tab's whitelist flag, then queue the
     * block-DOM reset on the thread pool. A failure in any step is printed and skips the steps
     * after it.
     */
    public final void prepareLoad(BrowserTab webTabView, String url) {
        try {
            ((BrowserBridge) mMainActivity).onUrlChanged(url);
            checkWhite(webTabView, url);
            GeekThreadPools.executeWithGeekThreadPool(new BlockDomClearTask(webTabView, url));
        } catch (Exception m) {
            m.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive match of the host against AppSettings' no-fresh list. An empty list
     * gives false, and a null host matches only a null entry because TextUtils.equals is
     * null-tolerant. isOpenNoFresh uses this as a second source next to the settle bean's list.
     */
    public boolean checkFreshList(String host) {
        List<String> noFreshList = AppSettings.getInstance().getNoFreshList();
        for (String s : noFreshList) {
            if (TextUtils.equals(s, host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null tab is ignored. The progress bar is updated only when the tab is neither going back
     * nor in the isStatus_indongjie state.
     */
    public void onProgressChanged(BrowserTab webTabView, int progress) {
        if (webTabView == null) return;
        boolean ret = webTabView.ingoback();
        if (!ret && !webTabView.isStatus_indongjie()) {
            ((BrowserBridge) mMainActivity).setProgress(progress);
        }
        // The clear-history flag is reset only in onPageFinished. Until then, every progress
        // report above 60 clears history again; for example, reports of 61, 80 and 100 clear it
        // three times.
        if (progress > 60 && webTabView.getShouldClearHis()) {
            webTabView.clearHistory();
        }
    }

    /**
     * Ignores empty URLs and URLs containing "#back". Other URLs are recorded with setErrorUrl
     * before the isStatus_indongjie check, so even a tab in that state keeps the latest started
     * URL.
     */
    public void onPageStarted(BrowserTab webTabView, final String url, Bitmap bitmap) {
        if (!TextUtils.isEmpty(url) && !url.contains("#back")) {
            webTabView.setErrorUrl(url);
            if (!webTabView.isStatus_indongjie()) {
                webTabView.notifyPageStarted();
                // Background work that needs no UI thread: reset the zoom, seed urlLists and
                // report media URLs to the sniffer.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            webTabView.setScale(1);
                            // An entry is added only when the list is empty, so urlLists keeps the
                            // first URL started through this client, not the latest one.
                            if (urlLists.size() == 0) {
                                urlLists.add(url);
                            }
                            // The download detection preference defaults to true when it has never
                            // been stored. A URL counts as media when its file extension passes
                            // MediaFormats.isMediaUrl.
                            if (MmkvPrefs.getBoolean("DETECTDOWNLOADFILE", true)) {
                                String extension = FileUtils.getUrlExtension(url);
                                if (MediaFormats.isMediaUrl(extension)) {
                                    ((BrowserBridge) mMainActivity).addSniffResource(url, null, MediaInfo.NavigationSource.XIUTAN, null);
                                }
                            }
                        } catch (Exception m) {
                            m.printStackTrace();
                        }
                    }
                });
                // a tab that is not in front is loaded after a short delay
                if (KeyValueStore.kv.decodeBool("newpage", false)) {
                    // Defaults to true, so if the tab-manager lookup throws, the tab is treated as
                    // current and loads immediately.
                    boolean current = true;
                    try {
                        current = ((BrowserBridge) mMainActivity).getTabManager().getCurrentTab() == webTabView;
                    } catch (Exception m) {
                        m.printStackTrace();
                    }
                    if (!current) {
                        // A background tab waits 100 ms on the application handler. The return
                        // that follows stops prepareLoad from also running immediately.
                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                prepareLoad(webTabView, url);
                            }
                        }, 100);
                        return;
                    }
                }
                prepareLoad(webTabView, url);
            }
        }
    }


    /**
     * The handler must be an AuthHandlerWrapper, because the cast is unchecked. Stored credentials
     * are tried only when the wrapped handler permits them and a view is present. They are used
     * only if the view returns exactly two entries and both are non-null; any other result opens
     * the login dialog.
     */
    public void onReceivedHttpAuthRequest(WebHost webView, HttpAuthRequest handler, String host, String realm) {
        final AuthHandlerWrapper finalHandler = (AuthHandlerWrapper) handler;
        final String[] up = (finalHandler.handler.useHttpAuthUsernamePassword() && webView != null) ?
                webView.getHttpAuthUsernamePassword(host, realm) : null;
        String username = null;
        String password = null;
        if (up != null && up.length == 2) {
            username = up[0];
            password = up[1];
        }
        if (username != null && password != null) {
            finalHandler.handler.proceed(username, password);
        } else {
            // The dialog's title and hints are fixed English strings, and the button labels come
            // from resources. While the dialog is shown, the gesture layout is locked, and both
            // buttons unlock it.
            final AuthDialog.Builder dialog = new AuthDialog.Builder(mMainActivity);
            dialog.title = "Login"; //$NON-NLS-1$
            dialog.usernameHint = "UserName"; //$NON-NLS-1$
            dialog.passwordHint = "Password"; //$NON-NLS-1$
            DialogInterface.OnClickListener callbackProceed =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((BrowserBridge) mMainActivity).getGestureLayout().lock(false);
                            // Credentials are read from AuthDialog's static input fields, not from
                            // the DialogInterface passed to onClick.
                            String username = AuthDialog.usernameInput
                                    .getText().toString();
                            String password = AuthDialog.passwordInput.getText().toString();
                            finalHandler.handler.proceed(username, password);
                        }
                    };
            // Cancel only dismisses the dialog and unlocks gestures. It makes no call on the auth
            // handler.
            DialogInterface.OnClickListener callbackCancel =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ((BrowserBridge) mMainActivity).getGestureLayout().lock(false);
                        }
                    };
            dialog.positiveText = (String) mMainActivity.getText(R.string.sure);
            dialog.positiveListener = callbackProceed;
            dialog.negativeText = (String) mMainActivity.getText(R.string.cancel);
            dialog.negativeListener = callbackCancel;
            Dialog d = dialog.create();
            // Without a view, the dialog is built but never shown and the gesture layout stays
            // unlocked. The handler then gets no answer from this method.
            if (webView != null) {
                ((BrowserBridge) mMainActivity).getGestureLayout().lock(true);
                d.setCanceledOnTouchOutside(false);
                d.show();
            }
        }
    }


    public void onPageFinished(BrowserTab webTabView, String url) {
        // The current tab is read before the try, so the comparison below is what can fail. A null
        // selected tab throws inside the try, the exception is printed, and the page is processed
        // as if it were current.
        BrowserTab selectTab = ((BrowserBridge) mMainActivity).getCurrentTab();
        try {
            // only the current tab is handled
            if (!TextUtils.equals(webTabView.getKey(), selectTab.getKey())) {
                return;
            }
        } catch (Exception m) {
            m.printStackTrace();
        }
        // The finished URL overwrites the error URL recorded at page start.
        webTabView.setErrorUrl(url);
        if (!webTabView.isStatus_indongjie()) {
            // History is cleared once here and the flag is reset, ending the repeated clears that
            // onProgressChanged performs above 60%.
            if (webTabView.getShouldClearHis()) {
                webTabView.clearHistory();
                webTabView.setShouldClearHis(false);
            }
            ((BrowserBridge) mMainActivity).onPageLoadFinish(url);
        }
    }


    /**
     * When the "sslok" preference is true, every SSL error proceeds without a dialog. Otherwise,
     * errors are queued and one dialog answers the whole queue. For example, two errors arriving
     * before the user taps: the first makes the size 1 and shows the dialog, the second makes the
     * size 2 and returns, and tapping OK proceeds both and empties the list.
     */
    public void onReceivedSslError(BrowserTab webTabView, final SslErrorChoice handler, final SslError es) {
        if (!MmkvPrefs.getBoolean("sslok", false)) {
            if(handlers==null){
                handlers=new ArrayList<>();
            }
            handlers.add(handler);
            // Only the error that starts a batch opens the dialog. Later errors wait in the list
            // for the same button press.
            if(handlers.size()>1){
                return;
            }
            // setCancelable(false) forces one of the three buttons. Each listener returns false,
            // which the dialog library takes as letting the dialog close.
            MessageDialog.show((AppCompatActivity) mMainActivity, R.string.tip, R.string.onsslerrot, R.string.sure, R.string.deny, R.string.foreveragree).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    for (SslErrorChoice sslErrorChoice : handlers) {
                        sslErrorChoice.proceed();
                    }
                    handlers.clear();
                    return false;
                }
            }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // Deny cancels every queued handler and empties the queue, so the next error
                    // opens a new dialog.
                    for (SslErrorChoice sslErrorChoice : handlers) {
                        sslErrorChoice.cancel();
                    }
                    handlers.clear();
                    return false;
                }
            }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // The third button proceeds every queued handler and stores "sslok" as true,
                    // so later errors take the immediate-proceed branch.
                    for (SslErrorChoice sslErrorChoice : handlers) {
                        sslErrorChoice.proceed();
                    }
                    MmkvPrefs.putBoolean("sslok",true);
                    return false;
                }
            }).setCancelable(false);
        }else {
            handler.proceed();
        }
    }

    /**
     * Pending SSL choices, shared between onReceivedSslError and its dialog listeners. The list is
     * created lazily on the first error.
     */
    List<SslErrorChoice> handlers;

    /**
     * Returns true when the navigation should open as a new web entry in the current tab instead
     * of replacing the page. This applies only to user-touched GET requests whose URL lacks
     * "login". When the disabled setting is on and the view is a WebView, this always happens.
     * Otherwise it happens only when the current page's host appears in the settle bean's fhbcz
     * list or in the no-fresh list. Any exception is printed and yields false.
     */
    public boolean isOpenNoFresh(WebHost webView, WebRequestInfo webRequest, String url) {
        if (webView.isTrueouchByUser() && !url.contains("login") && TextUtils.equals(webRequest.getMethod(), "GET")) {
            if (AppSettings.getInstance().disabled && webView instanceof WebView) {
                ((BrowserBridge) mMainActivity).getCurrentTab().addWeb(url, webRequest.getRequestHeaders());
                return true;
            }
            try {
                // The host is taken from the page currently shown, not from the target URL. A link
                // from a listed site opens as a new entry wherever it points.
                String cur = NeverEqualPolicy.getHost2(webView.getUrl());
                SettleBean noFresList = GsonProvider.getInstance().getSettleBean();
                boolean list = false;
                if (!TextUtils.isEmpty(cur) && noFresList.getFhbcz().contains(cur)) {
                    list = true;
                }
                if (list || checkFreshList(cur)) {
                    ((BrowserBridge) mMainActivity).getCurrentTab().addWeb(url, webRequest.getRequestHeaders());
                    return true;
                }
            } catch (Exception m) {
                m.printStackTrace();
            }
        }
        return false;
    }

    /**
     * When the view is in single-UA mode and the navigation was user-touched, the URL and its
     * headers are handed to the current tab's addWeb, and true tells the caller to cancel the
     * original load. Any failure gives false.
     */
    public boolean isSingleUa(WebHost webView, WebRequestInfo webRequest) {
        try {
            if (webView.isSingleUa() && webView.isTrueouchByUser()) {
                ((BrowserBridge) mMainActivity).getCurrentTab().addWeb(webRequest.getUrl().toString(), webRequest.getRequestHeaders());
                return true;
            }
        } catch (Exception m) {
            m.printStackTrace();
        }
        return false;
    }

    /**
     * Filled only by onPageStarted, which adds the first started URL when the list is empty.
     */
    public ArrayList<String> urlLists = new ArrayList<>();

    boolean isErrorShow = false;

    boolean retry = true;


    public void onReceivedError(BrowserTab webView, int errorCode,
                                String description, String failingUrl) {
    }

    /**
     * A tab whose render process has gone is reloaded. If the reload throws, the exception is only
     * printed.
     */
    public void onRenderProcessGone(BrowserTab webView) {
        try {
            webView.reload();
        } catch (Exception m) {
            m.printStackTrace();
        }
    }


    public void onReceivedHttpError(BrowserTab webView, int errorCode, String url) {
    }

    /**
     * Matching keys are collected first and removed afterwards, because removing from a map while
     * iterating its key set throws ConcurrentModificationException. For example, a map holding
     * both "content-security-policy" and "Content-Security-Policy" loses both. An empty name does
     * nothing, and every key must be a String.
     */
    public static void removeHeaderIgnoreCase(LinkedHashMap headers, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        final ArrayList<String> keys = new ArrayList<>();
        for (Object keyObject : headers.keySet()) {
            final String key = (String) keyObject;
            if (name.equalsIgnoreCase(key)) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            headers.remove(key);
        }
    }

    /**
     * Returns the value of the first key, in map iteration order, that equals the name ignoring
     * case. A null map or empty name gives null, and values are cast to String.
     */
    public static String getHeaderValue(String name, Map headers) {
        if (headers == null || TextUtils.isEmpty(name)) {
            return null;
        }
        for (Object entryObject : headers.entrySet()) {
            final Map.Entry entry = (Map.Entry) entryObject;
            final String key = (String) entry.getKey();
            if (name.equalsIgnoreCase(key)) {
                return (String) entry.getValue();
            }
        }
        return null;
    }

    public static void allowCorsHeaders(LinkedHashMap headers) {
        removeHeaderIgnoreCase(headers, "Access-Control-Allow-Origin");
        removeHeaderIgnoreCase(headers, "Access-Control-Allow-Credentials");
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Credentials", "true");
    }

    /**
     * Shallow copy into an ordered map, so header edits do not touch the source response's map. A
     * null source gives an empty map, and buildResponse then skips setting headers.
     */
    public static LinkedHashMap copyToLinkedHashMap(Map source) {
        final LinkedHashMap result = new LinkedHashMap();
        if (source != null) {
            result.putAll(source);
        }
        return result;
    }

    /**
     * Case-insensitive check that the token occurs exactly at start. Empty inputs, negative starts
     * and tokens running past the end give false; for example, start 5 with a 5-character token in
     * a 9-character text gives false because 10 > 9.
     */
    public static boolean regionMatchesAt(int start, String text, String token) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(token)) {
            return false;
        }
        if (start < 0 || start + token.length() > text.length()) {
            return false;
        }
        return text.regionMatches(true, start, token, 0, token.length());
    }

    /**
     * Case-insensitive search for the token starting anywhere in [start, end), clamped to the
     * text. The last candidate start is min(length, end) minus the token length. Example: text
     * "<HTML><head>" with token "<head" and end 12 gives a last start of 7 and finds a match at 6.
     */
    public static int indexOfIgnoreCase(int start, int end, String text, String token) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(token)) {
            return -1;
        }
        final int safeStart = Math.max(0, start);
        final int safeEnd = Math.min(text.length(), end) - token.length();
        for (int i = safeStart; i <= safeEnd; i++) {
            if (regionMatchesAt(i, text, token)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Substring test on the lowercased value, so a full Content-Type such as "text/html;
     * charset=utf-8" also counts. Null or empty gives false.
     */
    public static boolean isHtmlMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        final String lower = mimeType.toLowerCase(Locale.US);
        return lower.contains("text/html") || lower.contains("application/xhtml+xml");
    }

    public static boolean shouldHandleResource(BrowserTab webView, WebRequestInfo webRequest, String url) {
        if (webView == null) {
            return false;
        }
        int coreTag;
        int state;
        try {
            // If the core tag or the enum state cannot be read, the request is left alone rather
            // than guessed about.
            coreTag = webView.getCoreTag();
            state = WebViewType.SYSWEBVIEW.getState();
        } catch (Exception e) {
            return false;
        }
        if (coreTag != state || TextUtils.isEmpty(url)) {
            return false;
        }
        // without an attached page the url must pass the preference check
        boolean hasAttachedPage = false;
        try {
            // The tab's context is cast to BrowserBridge. If the cast fails, the exception is
            // printed and the request is treated as having no attached page.
            final BrowserBridge activity = (BrowserBridge) webView.getContext();
            hasAttachedPage = activity.getPageController() != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MmkvPrefs.isThirdPartyScriptAllowed is consulted only in the no-page case.
        if (!hasAttachedPage && !MmkvPrefs.isThirdPartyScriptAllowed(url)) {
            return false;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        if (url.startsWith("http://127.0.0.1") || url.startsWith("https://127.0.0.1")) {
            return false;
        }
        // When the request carries no usable headers, the path extension below decides.
        final Map<String, String> requestHeaders = webRequest.getRequestHeaders();
        final String secFetchDest = getHeaderValue("Sec-Fetch-Dest", requestHeaders);
        if ("document".equalsIgnoreCase(secFetchDest)
                || "iframe".equalsIgnoreCase(secFetchDest)
                || "frame".equalsIgnoreCase(secFetchDest)) {
            return true;
        }
        final String accept = getHeaderValue("Accept", requestHeaders);
        if (!TextUtils.isEmpty(accept) && (accept.contains("text/html")
                || accept.contains("application/xhtml+xml"))) {
            return true;
        }
        final String lastSegment = NeverEqualPolicy.getLastPathSegment(url);
        if (!TextUtils.isEmpty(lastSegment)) {
            final String lower = lastSegment.toLowerCase(Locale.US);
            if (lower.contains(".")) {
                return lower.endsWith(".html")
                        || lower.endsWith(".htm")
                        || lower.endsWith(".xhtml")
                        || lower.endsWith(".shtml")
                        || lower.endsWith(".php")
                        || lower.endsWith(".jsp")
                        || lower.endsWith(".asp")
                        || lower.endsWith(".aspx");
            }
        }
        return true;
    }

    /**
     * Returns the index of the '>' that closes the tag opened at start, searching up to end
     * exclusive. A '>' inside a single- or double-quoted attribute value is skipped; for example,
     * in <meta content="a>b"> the final '>' is returned, not the one inside the quotes. Returns -1
     * if the tag is not closed before end.
     */
    public static int findTagEnd(int start, int end, String text) {
        boolean inSingleQuote = false;
        boolean inDoubleQuote = false;
        for (int i = start + 1; i < end; i++) {
            final char c = text.charAt(i);
            if (c == '"' && !inSingleQuote) {
                inDoubleQuote = !inDoubleQuote;
            } else if (c == '\'' && !inDoubleQuote) {
                inSingleQuote = !inSingleQuote;
            } else if (c == '>' && !inSingleQuote && !inDoubleQuote) {
                return i;
            }
        }
        return -1;
    }

    // Removes Content-Security-Policy meta tags from the head of the page
    public static String stripCspMetaTags(String html) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(html)) {
            return html;
        }
        int scanStart = 0;
        int scanEnd = html.length();
        // Only the head is scanned: from just after the opening head tag up to "</head", or to the
        // end of the text if it is not closed. For example, in "<html><head><meta ...></head>" the
        // head starts at 6, its '>' is at 11, and scanning begins at 12. An unclosed opening head
        // tag restarts the scan at 0.
        final int headStart = indexOfIgnoreCase(0, html.length(), html, "<head");
        if (headStart >= 0) {
            final int headEnd = findTagEnd(headStart, html.length(), html);
            scanStart = headEnd >= 0 ? headEnd + 1 : 0;
            final int headCloseStart = indexOfIgnoreCase(scanStart, html.length(), html, "</head");
            if (headCloseStart >= 0) {
                scanEnd = headCloseStart;
            }
        } else {
            // Without a head, the scan stops at the body tag. A body at index 0, or no body at
            // all, leaves the whole text as the window.
            final int bodyStart = indexOfIgnoreCase(0, html.length(), html, "<body");
            if (bodyStart > 0) {
                scanEnd = bodyStart;
            }
        }
        // An empty or inverted window returns the input unchanged.
        if (TextUtils.isEmpty(html) || scanStart < 0 || scanEnd <= scanStart || scanEnd > html.length()) {
            return html;
        }

        // The builder is created only on the first dropped tag. When nothing is dropped, the same
        // string instance is returned, which interceptForCors detects with TextUtils.equals.
        StringBuilder result = null;
        int copyStart = 0;
        int i = scanStart;
        while (i < scanEnd) {
            int tagStart = html.indexOf('<', i);
            if (tagStart < 0 || tagStart >= scanEnd) {
                break;
            }
            // A comment is skipped as a whole, so tags inside it are ignored. An unterminated
            // comment, or one that ends past the window, ends the scan.
            if (regionMatchesAt(tagStart, html, "<!--")) {
                final int commentEnd = html.indexOf("-->", tagStart + 4);
                i = commentEnd >= 0 && commentEnd < scanEnd ? commentEnd + 3 : scanEnd;
                continue;
            }
            final int tagEnd = findTagEnd(tagStart, scanEnd, html);
            // An unclosed tag stops scanning, and everything from the last copy point onward is
            // kept unchanged.
            if (tagEnd < 0) {
                break;
            }
            // Declarations such as doctype and processing instructions are skipped without
            // inspecting their contents.
            if (regionMatchesAt(tagStart, html, "<?") || regionMatchesAt(tagStart, html, "<!")) {
                i = tagEnd + 1;
                continue;
            }

            // Skips whitespace after '<', then reads a lowercase name made of letters, digits,
            // ':', '-' and '_'. Closing tags starting with '/' yield no name and are simply
            // stepped over.
            int j = tagStart + 1;
            while (j < tagEnd && Character.isWhitespace(html.charAt(j))) {
                j++;
            }
            String tagName = null;
            if (j < tagEnd) {
                final char first = html.charAt(j);
                if (first != '/' && first != '!' && first != '?') {
                    int nameEnd = j;
                    while (nameEnd < tagEnd) {
                        final char c = html.charAt(nameEnd);
                        if (Character.isLetterOrDigit(c) || c == ':' || c == '-' || c == '_') {
                            nameEnd++;
                        } else {
                            break;
                        }
                    }
                    if (nameEnd > j) {
                        tagName = html.substring(j, nameEnd).toLowerCase(Locale.US);
                    }
                }
            }

            if (!TextUtils.isEmpty(tagName)) {
                boolean dropTag = false;
                if ("meta".equals(tagName)) {
                    // Each meta tag is parsed on its own with jsoup, so attribute quoting and the
                    // case of http-equiv are handled by the parser, not by string matching.
                    final String metaHtml = html.substring(tagStart, tagEnd + 1);
                    if (!TextUtils.isEmpty(metaHtml)) {
                        try {
                            final org.jsoup.nodes.Document metaDocument = Jsoup.parse(metaHtml);
                            if (metaDocument != null) {
                                for (Element metaElement : metaDocument.select("meta[http-equiv]")) {
                                    if (metaElement == null) {
                                        continue;
                                    }
                                    final String httpEquiv = metaElement.attr("http-equiv");
                                    if ("Content-Security-Policy".equalsIgnoreCase(httpEquiv)
                                            || "Content-Security-Policy-Report-Only".equalsIgnoreCase(httpEquiv)) {
                                        dropTag = true;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Dropping copies the text between the previous copy point and this tag, then
                // moves the copy point past the tag's '>'. The tag itself is never written.
                if (dropTag) {
                    if (result == null) {
                        result = new StringBuilder(html.length());
                    }
                    result.append(html, copyStart, tagStart);
                    copyStart = tagEnd + 1;
                    i = copyStart;
                    continue;
                }

                // skip the raw text content of these elements
                if ("script".equals(tagName)
                        || "style".equals(tagName)
                        || "title".equals(tagName)
                        || "textarea".equals(tagName)
                        || "noscript".equals(tagName)
                        || "template".equals(tagName)
                        || "xmp".equals(tagName)
                        || "iframe".equals(tagName)
                        || "noembed".equals(tagName)
                        || "noframes".equals(tagName)
                        || "plaintext".equals(tagName)) {
                    // Looks for the matching close tag only inside the scan window. For example,
                    // in <script>if(a<b)x()</script> the "<b)" is not mistaken for a tag. If no
                    // closing tag is found, scanning resumes just after the opening tag.
                    final int closeStart = indexOfIgnoreCase(tagEnd + 1, scanEnd, html, "</" + tagName);
                    int skipEnd = -1;
                    if (closeStart >= 0) {
                        final int closeEnd = findTagEnd(closeStart, scanEnd, html);
                        if (closeEnd >= 0) {
                            skipEnd = closeEnd + 1;
                        }
                    }
                    if (skipEnd > tagEnd + 1) {
                        i = skipEnd;
                        continue;
                    }
                }
            }
            i = tagEnd + 1;
        }

        // No CSP tag was found, so the original string is returned unchanged.
        if (result == null) {
            return html;
        }
        result.append(html, copyStart, html.length());
        return result.toString();
    }

    /**
     * Wraps new data in a response that copies the source's metadata. The encoding argument wins
     * over the source's encoding. The MIME type comes from the source, or else from Content-Type
     * with its parameters cut off, so "text/html; charset=gbk" becomes "text/html". The headers
     * map must be non-null.
     */
    public static WebResourceResponse buildResponse(WebResourceResponse source,
                                                    InputStream data,
                                                    String encoding,
                                                    LinkedHashMap headers) {
        String finalEncoding = TextUtils.isEmpty(encoding) ? source.getEncoding() : encoding;
        String mimeType;
        if (!TextUtils.isEmpty(source.getMimeType())) {
            mimeType = source.getMimeType();
        } else {
            // The new header map is checked first, then the source's original headers.
            String contentType = getHeaderValue("Content-Type", headers);
            if (TextUtils.isEmpty(contentType)) {
                contentType = getHeaderValue("Content-Type", source.getResponseHeaders());
            }
            if (!TextUtils.isEmpty(contentType)) {
                final int separatorIndex = contentType.indexOf(';');
                if (separatorIndex >= 0) {
                    mimeType = contentType.substring(0, separatorIndex).trim();
                } else {
                    mimeType = contentType.trim();
                }
            } else {
                mimeType = null;
            }
        }

        final WebResourceResponse response = new WebResourceResponse(
                mimeType,
                finalEncoding,
                data);
        try {
            // Android's setStatusCodeAndReasonPhrase rejects codes outside 100–599, codes in the
            // 300s and empty reasons. Only accepted codes are copied, with "OK" as the fallback
            // reason, and any other failure leaves the default status.
            final int statusCode = source.getStatusCode();
            if (statusCode >= 100 && statusCode <= 599
                    && (statusCode < 300 || statusCode >= 400)) {
                String reason = source.getReasonPhrase();
                if (TextUtils.isEmpty(reason)) {
                    reason = "OK";
                }
                response.setStatusCodeAndReasonPhrase(statusCode, reason);
            }
        } catch (Exception ignored) {
        }
        // An empty map leaves the headers unset instead of replacing them with nothing.
        if (!headers.isEmpty()) {
            response.setResponseHeaders(headers);
        }

        return response;
    }

    /**
     * Refetches a main-frame document through the cache interceptor and serves it without CSP.
     * Non-HTML responses are rewrapped with their original stream and headers. HTML is read fully
     * into memory, the CSP headers are removed, and the body is rewritten only when a CSP meta tag
     * is present. Any failure returns null, so the view loads the request itself.
     */
    public final WebResourceResponse interceptForCors(BrowserTab webTabView, WebRequestInfo webRequest) {
        try {
            final String requestUrl = webRequest.getUrl().toString();
            if (!shouldHandleResource(webTabView, webRequest, requestUrl)) {
                return null;
            }

            WebResourceResponse sourceResponse = WebViewCacheInterceptorInst.getInstance()
                    .interceptRequestAll(new WebRequestWrapper2(this, webRequest.getUrl(), webRequest));
            // HTML is recognised from either the response's MIME type or its Content-Type header.
            if (sourceResponse == null || (!isHtmlMimeType(sourceResponse.getMimeType())
                    && !isHtmlMimeType(getHeaderValue("Content-Type", sourceResponse.getResponseHeaders())))) {
                return sourceResponse == null ? null : buildResponse(
                        sourceResponse,
                        sourceResponse.getData(),
                        sourceResponse.getEncoding(),
                        copyToLinkedHashMap(sourceResponse.getResponseHeaders()));
            }

            byte[] htmlBytes = null;
            final InputStream inputStream = sourceResponse.getData();
            if (inputStream != null) {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The body is copied in 4 KB chunks. A read error leaves htmlBytes null, and the
                // method then returns null instead of serving a partial page.
                final byte[] buffer = new byte[4096];
                int len;
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    htmlBytes = byteArrayOutputStream.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (htmlBytes == null) {
                return null;
            }
            // Passing a null charset lets jsoup detect it from a byte-order mark or meta tag,
            // falling back to UTF-8. The request URL is the base URI.
            final org.jsoup.nodes.Document document = Jsoup.parse(new ByteArrayInputStream(htmlBytes), null, requestUrl);
            boolean containsCsp=false;
            // Encoding priority: the response's encoding, then the charset jsoup detected, then
            // UTF-8.
            String encoding = !TextUtils.isEmpty(sourceResponse.getEncoding())
                    ? sourceResponse.getEncoding()
                    : document != null && document.charset() != null && !TextUtils.isEmpty(document.charset().name())
                    ? document.charset().name()
                    : StandardCharsets.UTF_8.name();
            final LinkedHashMap headers = copyToLinkedHashMap(sourceResponse.getResponseHeaders());
            removeHeaderIgnoreCase(headers, "Content-Security-Policy");
            removeHeaderIgnoreCase(headers, "Content-Security-Policy-Report-Only");
            if (document != null) {
                for (Element meta : document.select("meta[http-equiv]")) {
                    if (meta == null) {
                        continue;
                    }
                    final String httpEquiv = meta.attr("http-equiv");
                    if ("Content-Security-Policy".equalsIgnoreCase(httpEquiv)
                            || "Content-Security-Policy-Report-Only".equalsIgnoreCase(httpEquiv)) {
                        containsCsp = true;
                        break;
                    }
                }
            }

            if (containsCsp) {
                String html;
                try {
                    // An unknown or unsupported charset name falls back to UTF-8 for both decoding
                    // and re-encoding.
                    html = new String(htmlBytes, Charset.forName(encoding));
                } catch (Exception e) {
                    html = new String(htmlBytes, StandardCharsets.UTF_8);
                }
                String strippedHtml = stripCspMetaTags(html);
                // Bytes are re-encoded only when stripping changed the text, so an unchanged page
                // keeps its exact original bytes.
                if (!TextUtils.equals(html, strippedHtml)) {
                    try {
                        htmlBytes = strippedHtml.getBytes(Charset.forName(encoding));
                    } catch (Exception e) {
                        htmlBytes = strippedHtml.getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            return buildResponse(
                    sourceResponse,
                    new ByteArrayInputStream(htmlBytes),
                    encoding,
                    headers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void onScaleChanged(String url, float oldScale, float newScale) {
    }

    public void onLoadResource(BrowserTab webView, String url) {

    }


    /**
     * Returns a replacement response, or null to let the view fetch normally. Special handlers run
     * in order and most return at once. The callback and library-marker cases only set
     * baseResponse, which is returned at the end unless a later branch returns first. Only when no
     * special response exists does the main-frame CORS/CSP path run.
     */
    public WebResourceResponse shouldInterceptRequest(final BrowserTab webTabView, WebRequestInfo webRequest) {
        try {
            // When the incognito mode value is 2, two identifying headers are removed from the
            // request's header map. Map.remove matches the exact key case only.
            if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() == 2) {
                webRequest.getRequestHeaders().remove("X-Requested-With");
                webRequest.getRequestHeaders().remove("X-Wap-Profile");
            }
        } catch (Exception m) {
        }

        String url = webRequest.getUrl().toString();
        WebResourceResponse baseResponse = null;
        // Callback URLs are opened by the host on the UI thread, and the view is given an empty
        // response.
        if (url.startsWith("http://callback.example/?")
                || url.startsWith("https://callback.example/?")) {
            final String targetUrl = url;
            ((BrowserBridge) mMainActivity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BrowserBridge) mMainActivity).openUrl(targetUrl);
                }
            });
            baseResponse = HostWhitelist.getEmptyResponse();
        }

        try {
            if (!url.startsWith("http://127.0.0.1")) {
                // Applies to URLs not starting with the loopback prefix that carry "yjdata=" and
                // contain the loopback address. Everything after "yjdata=" is URL-decoded and
                // fetched in place of the request, with the original request's headers.
                if (url.contains("yjdata=") && url.contains("127.0.0.1")) {
                    WebRequestInfo webRequest1 = webRequest;
                    Uri uri = webRequest1.getUrl();
                    if (url.contains("yjdata=")) {
                        url = url.substring(url.indexOf("yjdata="))
                                .replace("yjdata=", "");
                        url = URLDecoder.decode(url, "utf-8");
                        uri = Uri.parse(url);
                    }
                    WebResourceResponse webResourceResponse = WebViewCacheInterceptorInst.getInstance()
                            .interceptRequestAll(new WebRequestWrapper2(this, uri, webRequest1));

                    // A failed proxied fetch returns null at once, skipping the remaining
                    // handlers.
                    if (webResourceResponse == null) return null;
                    LinkedHashMap responseHeaders = copyToLinkedHashMap(webResourceResponse.getResponseHeaders());
                    LinkedHashMap requestHeaders = copyToLinkedHashMap(webRequest1.getRequestHeaders());
                    // Allow-Headers lists "yj", every request header name and any
                    // preflight-requested headers. For example, request headers Accept and Origin
                    // with no preflight give "yj,Accept,Origin".
                    String addstr = "yj";
                    for (Object it : requestHeaders.entrySet()) {
                        final Map.Entry entry = (Map.Entry) it;
                        System.out.println("key = " + entry.getKey());
                        addstr += "," + entry.getKey();
                    }
                    final String requestedHeaders = getHeaderValue("Access-Control-Request-Headers", requestHeaders);
                    if (!TextUtils.isEmpty(requestedHeaders)) {
                        addstr += "," + requestedHeaders;
                    }

                    allowCorsHeaders(responseHeaders);
                    removeHeaderIgnoreCase(responseHeaders, "Access-Control-Allow-Headers");
                    responseHeaders.put("Access-Control-Allow-Headers", addstr);

                    return buildResponse(
                            webResourceResponse,
                            webResourceResponse.getData(),
                            webResourceResponse.getEncoding(),
                            responseHeaders);
                }
            } else {
                // Loopback pages whose last path segment contains ".html" are extension pages.
                // They are read line by line with the platform default charset, and a newline is
                // appended to each line.
                String path_str = NeverEqualPolicy.getLastPathSegment(url);
                if (path_str.contains(".html")) {
                    WebResourceResponse webResourceResponse = WebViewCacheInterceptorInst.getInstance()
                            .interceptRequestAll(url);
                    if (webResourceResponse == null) return null;
                    InputStream data = webResourceResponse.getData();
                    BufferedReader br = new BufferedReader(new InputStreamReader(data));
                    String line;
                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                    br.close();
                    org.jsoup.nodes.Document document = Jsoup.parse(sb.toString());
                    Element element = new Element("script");
                    String localUrl = url;
                    String vellaNexCrxJs = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getVellaNexCrxJs();
                    String language = "zh";
                    try {
                        language = Locale.getDefault().toString();
                    } catch (Exception m) {
                    }

                    // the local port identifies the extension
                    int idx = localUrl.lastIndexOf(":");
                    String portmm = localUrl.substring(idx + 1);
                    idx = portmm.indexOf("/");
                    int pport = Integer.parseInt(portmm.substring(0, idx));
                    VellaNexCrxBean crx = null;
                    // If several extensions share a port, the last one in the list wins.
                    for (VellaNexCrxBean temp : com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getCrxList()) {
                        if (temp.getPort() == pport) {
                            crx = temp;
                        }
                    }
                    // With no extension on that port, no response is built and the request
                    // continues to the later handlers.
                    if (crx != null) {
                        // replaceAll treats '$' and '\' in the base URL and language as
                        // replacement syntax, while the ID uses a literal replace.
                        vellaNexCrxJs = vellaNexCrxJs.replaceAll("#yujianreplacelocalUrl#", crx.getBaseUrl(""))
                                .replaceAll("#yujianreplacelanguage#", language)
                                .replace("#yujianreplacelocalId#", crx.getID());
                        String locales = crx.getLocales_string();
                        // Both JSON strings are escaped so they can sit inside the double-quoted
                        // JavaScript literals built below.
                        locales = org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(locales);
                        String manifest = crx.getManifest_string();
                        manifest = org.apache.commons.lang3.StringEscapeUtils.escapeEcmaScript(manifest);

                        StringBuilder stringBuilder = new StringBuilder(vellaNexCrxJs)
                                .append("\n")
                                .append("yujiancrx.runtime.setManifest(\"")
                                .append(manifest)
                                .append("\");yujiancrx.i18n.setMessage(\"")
                                .append(locales)
                                .append("\")");
                        stringBuilder.append(";window.addEventListener('message', function(e) {var data = e.data;if(!data.msg){onVellaNexKjCrxCreatePort(data.name,data.id,data.iframeUrl)}else{onVellaNexKjCrxOnConnect(data.msg,data.name,data.portid)}},false);");
                        stringBuilder.append(";if(window.yujiancrxlist){}else{window.yujiancrxlist = [];};window.yujiancrxlist.push(yujiancrx);");
                        element.appendChild(new DataNode(stringBuilder.toString()));
                        Elements jQuery = document.select("head");
                        // jsoup always creates a head element when parsing, so the first match
                        // exists even for pages without a head tag.
                        element.appendTo(jQuery.get(0));
                        String htmlString = document.outerHtml();
                        LinkedHashMap responseHeaders = copyToLinkedHashMap(webResourceResponse.getResponseHeaders());
                        allowCorsHeaders(responseHeaders);
                        // The page is re-encoded as UTF-8 with permissive CORS headers, so the
                        // declared encoding matches the bytes.
                        return buildResponse(
                                webResourceResponse,
                                new ByteArrayInputStream(htmlString.getBytes(StandardCharsets.UTF_8)),
                                StandardCharsets.UTF_8.name(),
                                responseHeaders);
                    }
                }
            }
        } catch (Exception m) {
            m.printStackTrace();
        }
        if (!webRequest.isForMainFrame() && GsonProvider.getInstance().blockEnabled
                && (webTabView == null || !webTabView.isWhite())) {
            HostWhitelist.getInstance();
        }
        // Requests ending in these markers get a script fetched from the fixed remote address
        // through the cache interceptor, or an empty response if it is unavailable. This overrides
        // any callback response set above.
        if (url.endsWith("yjlib.eruda.dom")) {
            baseResponse = WebViewCacheInterceptorInst.getInstance().interceptRequest("https://api.browser.example/static/js/liberudadom.js");
            if (baseResponse == null) {
                baseResponse = HostWhitelist.getEmptyResponse();
            }
        } else if (url.endsWith("yjlib.eruda")) {
            baseResponse = WebViewCacheInterceptorInst.getInstance().interceptRequest("https://api.browser.example/static/js/liberuda.js");
            if (baseResponse == null) {
                baseResponse = HostWhitelist.getEmptyResponse();
            }
        } else {
            //实现替换办法
            try {
                // Each rule is [URL fragment, marker, target, replacement]. The first rule whose
                // fragment occurs in the URL triggers a fetch, and a null fetch ends the method
                // with null. When the body contains the marker, every occurrence of the target is
                // replaced and the result is served as UTF-8 with CORS headers. Otherwise the loop
                // tries the next matching rule with a new fetch.
                if (AppSettings.getInstance().sniffEnabled || AppSettings.getInstance().isInsteadMode()) {
                    SettleBean settleBean = GsonProvider.getInstance().getSettleBean();
                    if (settleBean != null && settleBean.getReplacejs() != null && settleBean.getReplacejs().size() > 0) {
                        for (List<String> list : settleBean.getReplacejs()) {
                            if (!TextUtils.isEmpty(list.get(0)) && url.contains(list.get(0))) {
                                WebResourceResponse webResourceResponse = WebViewCacheInterceptorInst.getInstance()
                                        .interceptRequestAll(url);
                                if (webResourceResponse == null) return null;
                                try {
                                    InputStream data = webResourceResponse.getData();
                                    BufferedReader br = new BufferedReader(new InputStreamReader(data));
                                    String line;
                                    StringBuilder sb = new StringBuilder();
                                    while ((line = br.readLine()) != null) {
                                        sb.append(line).append('\n');
                                    }
                                    br.close();
                                    String content = sb.toString();
                                    try {
                                        if (content.contains(list.get(1))) {
                                            content = content.replace(list.get(2), list.get(3));
                                            LinkedHashMap responseHeaders = copyToLinkedHashMap(webResourceResponse.getResponseHeaders());
                                            allowCorsHeaders(responseHeaders);
                                            return buildResponse(
                                                    webResourceResponse,
                                                    new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)),
                                                    StandardCharsets.UTF_8.name(),
                                                    responseHeaders);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } catch (Exception m) {
                                    m.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception m) {
            }
        }
        // The CORS/CSP path needs the isCanEditCros setting, a main-frame request and no special
        // response chosen above. If reading the setting fails, it stays off.
        boolean canEditCros = false;
        try {
            canEditCros = GsonProvider.getInstance().getSettleBean().isCanEditCros();
        } catch (Exception m) {
            m.printStackTrace();
        }
        if (canEditCros && webRequest.isForMainFrame() && baseResponse == null) {
            try {
                WebResourceResponse webResourceResponse = interceptForCors(webTabView, webRequest);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            } catch (Exception m) {
                m.printStackTrace();
            }
        }

        if (baseResponse != null) {
            return baseResponse;
        }
        return null;
    }


    /**
     * Returns true to cancel a navigation. First it blocks a load from a tab that is neither the
     * background tab nor the current tab when the request has a trigger URI, unless "#back" marks
     * the URL or the view's key. Non-web URLs go to the host's openUrl. Subframe loads always
     * pass, and link-app mode may redirect to an external app. For navigations that leave the
     * trusted root domain, the referrer host's permission status decides.
     */
    public boolean shouldOverrideGeckoUrlLoading(WebHost webView, final BrowserTab webTabView, WebRequestInfo request) {
        BrowserTab geckoWebViewdde = (BrowserTab) GsonProvider.getInstance().backgroundTab;
        BrowserTab geckoWebViewde = ((BrowserBridge) mMainActivity).getCurrentTab();
        if (request != null) {
            final String url = request.getUrl().toString();
            if (url.contains("metaso.cn/")) {
            }
            try {
                // If the background tab or current tab is null, the comparison throws, the
                // exception is printed and the tab check is skipped.
                if (!TextUtils.equals(webTabView.getKey(), geckoWebViewdde.getKey())
                        && !TextUtils.equals(webTabView.getKey(), geckoWebViewde.getKey())
                        && !TextUtils.isEmpty(request.getTriggerUri())) {
                    if (!(url.contains("#back"))) {
                        if (!webView.getWebkey().contains("#back")) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!unnamed.UrlUtil.isWebUrl(url)) {
                // Before handing off, the encoded scheme and the pt_browser value are rewritten to
                // the app's own. Every non-web URL cancels the load.
                if (url.contains("googlechrome%3A%2F%2F")) {
                    String urlre = url.replace("googlechrome%3A%2F%2F", "yjbrowser%3A%2F%2F");
                    urlre = urlre.replace("pt_browser%3DChrome", "pt_browser%3DYjbrowser");
                    ((BrowserBridge) mMainActivity).openUrl(urlre);
                    return true;
                } else {
                    ((BrowserBridge) mMainActivity).openUrl(url);
                    return true;
                }
            }
            if (webView.getVideoview() != null) {
                webView.getVideoview().stop();
            }
            // Only main-frame navigations reach the link-app and permission checks.
            if (!request.isForMainFrame()) {
                return false;
            }
            try {
                String referrer = request.getTriggerUri();
                String rootDomain = NeverEqualPolicy.getRootDomain(url);
                try {
                    if (AppSettings.getInstance().isLinkAppMode() && !TextUtils.isEmpty(referrer)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        ComponentName componentName = intent.resolveActivity(mMainActivity.getPackageManager());
                        if (componentName != null) {
                            String packageName = componentName.getPackageName();
                            if (!TextUtils.equals(packageName, mMainActivity.getPackageName())
                                    && !BrowserUtils.isBrowserPackage(mMainActivity, packageName)
                                    && PowerDao.getVideoStatus(NeverEqualPolicy.getHost2(url)) != PowerBean.Status.deny) {
                                ((BrowserBridge) mMainActivity).openUrl("LINKAPPHEAD://" + url);
                                return true;
                            }
                        }
                    }
                } catch (Exception m) {
                    m.printStackTrace();
                }
                // Navigations without a referrer, such as typed URLs, always pass.
                if (TextUtils.isEmpty(referrer)) {
                    return false;
                }

                // The referrer host's allow status decides. Under ask or deny, staying on the same
                // root domain passes; for example, a.example.com to b.example.com is allowed.
                // Under ask, a cross-domain load posts a permission event and is cancelled; under
                // deny it shows a toast and is cancelled. Any other status records the URL and
                // lets it load.
                if (!TextUtils.equals(GsonProvider.getInstance().trustedRootDomain, rootDomain)) {
                    String oldHost = NeverEqualPolicy.getHost2(referrer);
                    PowerBean.Status videoStatus = PowerDao.getAllowStatus(oldHost);

                    if (videoStatus == PowerBean.Status.ask) {
                        if (TextUtils.equals(rootDomain, NeverEqualPolicy.getRootDomain(referrer))) {
                            return false;
                        }
                        HomeActivityEvent homeActivityEvent = new HomeActivityEvent(HomeActivityEvent.Type.POWERRASKURL, url, oldHost);
                        EventBus.getDefault().post(homeActivityEvent);
                    } else if (videoStatus == PowerBean.Status.deny) {
                        if (TextUtils.equals(rootDomain, NeverEqualPolicy.getRootDomain(referrer))) {
                            return false;
                        }
                        ToastUtils.showShortToast(mMainActivity, mMainActivity.getString(R.string.power_quit_msg));
                    } else {
                        webTabView.setErrorUrl(url);
                        return false;
                    }
                    return true;
                }
            } catch (Exception m) {
            }
        }
        return false;
    }


    /**
     * The system-view counterpart of shouldOverrideGeckoUrlLoading. Here the tab check compares
     * the view's key only with the current tab, and the old host comes from the view's current URL
     * instead of a referrer. The URL is recorded before any check. The no-fresh and single-UA
     * handlers run last and may cancel the load by opening a new entry in the tab.
     */
    public boolean shouldOverrideUrlLoading(WebHost webView, final BrowserTab webTabView, WebRequestInfo webRequest) {
        final BrowserTab geckoWebViewde = ((BrowserBridge) mMainActivity).getCurrentTab();
        if (webRequest != null) {
            final String url = webRequest.getUrl().toString();
            webTabView.setErrorUrl(url);
            try {
                // A load from any view that is not the current tab is cancelled unless "#back"
                // marks the URL or the view's key. A lookup failure is printed and the check
                // skipped.
                if (!TextUtils.equals(webView.getWebkey(), geckoWebViewde.getKey())) {
                    if (!(url.contains("#back"))) {
                        if (!webView.getWebkey().contains("#back")) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    if (AppSettings.getInstance().sniffEnabled) {
                        ((BrowserBridge) mMainActivity).addSniffResource(url, null, MediaInfo.NavigationSource.XIUTAN, null);
                    }
                }
            });
            // about:blank only notifies the host and continues through the remaining checks, while
            // every other non-http scheme is handed off and cancelled.
            if (!url.startsWith("http")) {
                if (TextUtils.equals("about:blank", url)) {
                    ((BrowserBridge) mMainActivity).onUrlChanged(url);
                } else {
                    if (url.contains("googlechrome%3A%2F%2F")) {
                        String urlre = url.replace("googlechrome%3A%2F%2F", "yjbrowser%3A%2F%2F");
                        urlre = urlre.replace("pt_browser%3DChrome", "pt_browser%3DYjbrowser");
                        ((BrowserBridge) mMainActivity).openUrl(urlre);
                        return true;
                    } else {
                        ((BrowserBridge) mMainActivity).openUrl(url);
                        return true;
                    }
                }
            }
            // The one-shot flag is cleared before the tab opens, so only this navigation goes to a
            // new tab.
            if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNewPageOnce()) {
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().setNewPageOnce(false);
                ((BrowserBridge) mMainActivity).openInNewTab(url, null);
                return true;
            }
            checkWhite(webTabView, url);
            try {
                String oldUrl = webView.getUrl();
                String rootDomain = NeverEqualPolicy.getRootDomain(url);
                // An empty current URL, or a target inside the trusted root domain, skips the
                // permission check.
                if (!TextUtils.isEmpty(oldUrl) && !TextUtils.equals(GsonProvider.getInstance().trustedRootDomain, rootDomain)) {
                    String oldHost = NeverEqualPolicy.getHost2(oldUrl);
                    PowerBean.Status videoStatus = PowerDao.getAllowStatus(oldHost);
                    if (videoStatus == PowerBean.Status.ask) {

                        if (!TextUtils.equals(rootDomain, NeverEqualPolicy.getRootDomain(oldUrl))) {
                            HomeActivityEvent homeActivityEvent = new HomeActivityEvent(HomeActivityEvent.Type.POWERRASKURL, url, oldHost);
                            EventBus.getDefault().post(homeActivityEvent);
                            return true;
                        }
                    } else if (videoStatus == PowerBean.Status.deny) {
                        if (!TextUtils.equals(rootDomain, NeverEqualPolicy.getRootDomain(oldUrl))) {
                            ToastUtils.showShortToast(mMainActivity, mMainActivity.getString(R.string.block_redirect_alert));
                            return true;
                        }
                    }
                }
            } catch (Exception m) {
            }
            if (webView.getVideoview() != null) {
                webView.getVideoview().stop();
            }

            try {
                if (isOpenNoFresh(webView, webRequest, url)) {
                    return true;
                }
            } catch (Exception m) {
                m.printStackTrace();
            }

            if (isSingleUa(webView, webRequest)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Queues a background-priority pool task that reports the request URL and headers to the
     * host's sniffer. Nothing is reported unless sniffing or instead mode is enabled, and a failed
     * report is only printed.
     */
    public void sniff(WebResourceRequest webRequest, Object handler) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!AppSettings.getInstance().sniffEnabled && !AppSettings.getInstance().isInsteadMode())
                        return;
                    ((BrowserBridge) mMainActivity).addSniffResource(webRequest.getUrl().toString(),
                            webRequest.getRequestHeaders(), MediaInfo.NavigationSource.XIUTAN, null);
                } catch (Exception m) {
                    m.printStackTrace();
                }
            }
        }, ThreadType.NORMAL_THREAD, ThreadPriority.BACKGROUND);
    }
}
