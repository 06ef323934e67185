/*
 * Bridges Android WebView callbacks to a WebBaseClient listener, passing the owning BrowserTab
 * with each event so the listener knows which tab it came from. Requests are wrapped through
 * WebCallbackFactory before the listener sees them, and any response the listener returns is
 * rebuilt by adaptResponse so its status, reason phrase and headers carry over. When the listener
 * does not intercept, some BrowserConfig and FeatureFlags settings make the tab's BrowserView load
 * the request URL as well. Main-frame errors, HTTP and SSL errors, auth requests, renderer loss
 * and scale changes are forwarded, and several other callbacks do nothing.
 */
package com.norvanex.modulewebsys.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.browser.web.DialogHandler;
import unnamed.WebRequestInfo;

import app.web.FeatureFlags;

import app.webview.WebCallbackFactory;

import com.norvanex.modulefunc.utils.BrowserConfig;

import java.util.HashMap;
import java.util.Map;

import media.MediaInfo;

public class SysWebViewClient extends WebViewClient {
    /**
     * Set once by the constructor. The listener receives the stored webView, not the WebView
     * argument of each callback.
     */
    protected BrowserTab webTab;
    protected com.norvanex.modulewebbase.WebBaseClient listener;
    protected SysInerWebView webView;

    public SysWebViewClient(BrowserTab webTab, SysInerWebView webView, com.norvanex.modulewebbase.WebBaseClient listener) {
        this.webTab = webTab;
        this.listener = listener;
        this.webView = webView;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null request returns null, which lets WebView load the resource itself.
        if (request == null) return null;
        // The listener answers first. A non-null response ends the method after adaptation.
        WebResourceResponse response = listener.shouldInterceptRequest(webTab, WebCallbackFactory.getInstance().wrapRequest(request));
        if (response != null) {
            // 二次包装适配，并尽可能拷贝状态码与头
            return adaptResponse(response);
        }
        // Reached only when the listener returned null. If isNoBar() is true, or FeatureFlags is
        // disabled and isUserPreferenceInstead() is true, the URL and headers go to the
        // BrowserView behind the tab's context. Null is still returned, so WebView loads the
        // resource too. Any exception, including a failed cast of the context, is printed and
        // ignored.
        try {
            if (BrowserConfig.getInstance().isNoBar() || (!FeatureFlags.isEnabled() && BrowserConfig.getInstance().isUserPreferenceInstead())) {
                BrowserView browserView = (BrowserView) this.webTab.getContext();
                browserView.loadUrlWithHeaders(request.getUrl().toString(), false, request.getRequestHeaders(), MediaInfo.NavigationSource.XIUTAN, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This String overload carries no request details, so a WebRequestInfo is built by hand.
        // The URL is parsed, the main-frame, redirect and gesture flags are false, the method is
        // fixed to GET and the headers are null.
        return listener.shouldOverrideUrlLoading(webView, webTab, new WebRequestInfo() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }


        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The listener's boolean goes straight back to WebView. True cancels the navigation in
        // this view.
        return listener.shouldOverrideUrlLoading(webView, webTab, new WebCallbackFactory().wrapRequest(request));
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        listener.onLoadResource(webTab, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        listener.onPageFinished(webTab, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onPageStarted(webTab, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures reach the listener, so errors for sub-resources such as images
        // are dropped. The description CharSequence is turned into a String.
        if (request.isForMainFrame()) {
            listener.onReceivedError(webTab, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    /**
     * 将远程服务器的 HTTP 身份验证请求转交给监听器处理。
     *
     * @param handler  决定用户名和密码处理的处理程序
     * @param host     进行身份验证查询的主机
     * @param realm    域名进行身份验证查询
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        DialogHandler handler2 = new DialogHandler() {
            @Override
            public boolean isEnabled() {
                return handler.useHttpAuthUsernamePassword();
            }

            @Override
            public void onSelected(String userName, String password) {
                handler.proceed(userName, password);
            }
        };
        // The listener gets the raw HttpAuthHandler inside an AuthHandlerWrapper, so it decides
        // whether to proceed or cancel.
        listener.onReceivedHttpAuthRequest(this.webView, new unnamed.AuthHandlerWrapper(handler), host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        String reason = webResourceResponse.getReasonPhrase();
        // The status code and reason phrase are passed on unchanged, even when the phrase is null
        // or empty.
        listener.onReceivedHttpError(webTab, webResourceResponse.getStatusCode(), reason);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SslErrorHandler is wrapped and handed over. This class calls neither proceed nor
        // cancel itself.
        listener.onReceivedSslError(webTab, new WebCallbackFactory().wrapSslHandler(handler), error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        listener.onRenderProcessGone(webTab);
        // Returning true tells WebView the renderer crash was handled, so the app process is not
        // killed. The dead WebView must not be used again.
        return true;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        // The SysInerWebView records the new scale before the listener hears of it, together with
        // the page URL taken from the callback's view.
        webView.setScale(newScale);
        listener.onScaleChanged(view.getUrl(), oldScale, newScale);
    }


    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {


    }


    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    private String lastUrl = "";
    private Map<String, Boolean> loadFlags = new HashMap<>();

    /**
     * 将 SysWebView 的拦截响应进行合理适配：拷贝状态码、原因短语与响应头。
     */
    protected WebResourceResponse adaptResponse(WebResourceResponse source) {
        if (source == null) return null;
        // Builds a new response from the source's MIME type, encoding and data stream, then copies
        // status and headers in separate guarded steps.
        WebResourceResponse adapted = new WebResourceResponse(source.getMimeType(), source.getEncoding(), source.getData());
        try {
            // WebResourceResponse throws for 3xx codes or codes outside 100–599, and for a blank
            // reason phrase. Such codes therefore keep the constructor's default, and a blank
            // phrase becomes "OK". Example: 404 with an empty phrase becomes 404 "OK", while 302
            // is left unset.
            int code = source.getStatusCode();
            // 仅对 1xx/2xx 或 4xx/5xx 设置状态码，3xx 不设置
            if ((code >= 100 && code < 300) || (code >= 400 && code <= 599)) {
                String phrase = source.getReasonPhrase();
                if (phrase == null || phrase.trim().isEmpty()) phrase = "OK";
                adapted.setStatusCodeAndReasonPhrase(code, phrase);
            }
        } catch (Exception e) {
            // A failure is printed and the response is still returned, without the copied status.
            e.printStackTrace();
        }
        try {
            Map<String, String> headers = source.getResponseHeaders();
            // Headers are copied only when present and non-empty. They go into a new HashMap, so
            // later edits to the source map do not reach the adapted response.
            if (headers != null && !headers.isEmpty()) {
                adapted.setResponseHeaders(new HashMap<>(headers));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapted;
    }

}
