/*
 * Adapts platform WebViewClient callbacks to a WebBaseClient delegate, swapping the WebView
 * argument for the stored tab or SysInerWebView and wrapping platform request, auth and SSL
 * objects in the module's own types. A response the delegate returns from shouldInterceptRequest
 * is rebuilt by sanitizeResponse before the WebView gets it. When the delegate does not intercept,
 * the request may be reported as a sniffed resource to the tab's context, depending on AppSettings
 * and PackageChecks. Some callbacks are overridden with empty bodies, and shouldOverrideKeyEvent
 * returns false.
 */
package unnamed;

import media.MediaInfo;

import android.graphics.Bitmap;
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

import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebsys.view.SysInerWebView;

import custom.YjWebView;

import java.util.HashMap;
import java.util.Map;

public class ForwardingWebViewClient extends WebViewClient {
    public final WebBaseClient delegate;
    /**
     * The tab passed to most delegate callbacks in place of the platform WebView.
     */
    public final WebTab tab;
    /**
     * Passed to the URL-loading and auth callbacks, and given each new scale.
     */
    public final SysInerWebView webView;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String uri) {
        return this.delegate.shouldOverrideUrlLoading(this.webView, this.tab, new UrlWebRequest(uri));
    }

    /**
     * The YjWebView is stored as the WebTab type the delegate expects.
     */
    public ForwardingWebViewClient(YjWebView tab, SysInerWebView webView, WebBaseClient delegate) {
        new HashMap();
        this.tab = tab;
        this.delegate = delegate;
        this.webView = webView;
    }

    /**
     * Copies MIME type, encoding and body stream into a new response, then copies status and
     * headers only when they pass the checks below.
     */
    public static WebResourceResponse sanitizeResponse(WebResourceResponse response) {
        WebResourceResponse webResourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        try {
            int statusCode = response.getStatusCode();
            // Matches the range the platform setter accepts: 300 to 399 and anything outside 100
            // to 599 are skipped, so 304 keeps the new response's default status while 404 is
            // copied.
            if ((statusCode >= 100 && statusCode < 300) || (statusCode >= 400 && statusCode <= 599)) {
                String reasonPhrase = response.getReasonPhrase();
                // The setter rejects an empty reason phrase, so a null or blank one becomes OK,
                // even for a code such as 404.
                if (reasonPhrase == null || reasonPhrase.trim().isEmpty()) {
                    reasonPhrase = "OK";
                }
                webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map responseHeaders = response.getResponseHeaders();
            if (responseHeaders != null && !responseHeaders.isEmpty()) {
                // Headers go into a new HashMap; a null or empty map leaves the new response's
                // headers unset.
                webResourceResponse.setResponseHeaders(new HashMap(responseHeaders));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return webResourceResponse;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean b) {
    }

    @Override
    public final void onFormResubmission(WebView webView, Message message, Message message2) {
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        this.delegate.onLoadResource(this.tab, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        this.delegate.onPageFinished(this.tab, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        this.delegate.onPageStarted(this.tab, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame failures reach the delegate; subresource errors are dropped.
        if (webResourceRequest.isForMainFrame()) {
            // The description is a CharSequence, converted to String for the delegate.
            this.delegate.onReceivedError(this.tab, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        // Unlike most callbacks, this passes the SysInerWebView rather than the tab.
        this.delegate.onReceivedHttpAuthRequest(this.webView, new AuthHandlerWrapper(httpAuthHandler), host, realm);
    }

    @Override
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // This covers every frame.
        this.delegate.onReceivedHttpError(this.tab, webResourceResponse.getStatusCode(), webResourceResponse.getReasonPhrase());
    }

    @Override
    public final void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The platform handler is wrapped so the delegate can proceed or cancel through the
        // module's type.
        this.delegate.onReceivedSslError(this.tab, new SslErrorHandlerAdapter(sslErrorHandler), sslError);
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        this.delegate.onRenderProcessGone(this.tab);
        // Returning true reports the render process loss as handled, so the platform does not kill
        // the app; the WebView itself can no longer be used.
        return true;
    }

    @Override
    public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
        // The stored view gets the new scale first; the delegate then gets the URL from the
        // platform WebView argument.
        this.webView.setScale(newScale);
        this.delegate.onScaleChanged(webView.getUrl(), oldScale, newScale);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // A null request skips both interception and sniffing and loads normally.
        if (webResourceRequest != null) {
            RequestMonitor.getInstance();
            WebResourceResponse shouldInterceptRequest = this.delegate.shouldInterceptRequest(this.tab, new WebRequestWrapper(webResourceRequest));
            if (shouldInterceptRequest != null) {
                // A delegate response replaces the network load, after sanitizeResponse rebuilds
                // it.
                return sanitizeResponse(shouldInterceptRequest);
            }
            try {
                // Sniffing runs when enabled in settings, or when PackageChecks.cached is false
                // and instead-mode is on; the tab's context must be a BrowserBridge, and a failed
                // cast is caught below.
                if (AppSettings.getInstance().sniffEnabled || (!PackageChecks.cached && AppSettings.getInstance().isInsteadMode())) {
                    ((BrowserBridge) this.tab.getContext()).addSniffResource(webResourceRequest.getUrl().toString(), webResourceRequest.getRequestHeaders(), MediaInfo.NavigationSource.XIUTAN, null);
                    // Null, here and below, lets the WebView load the request itself.
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // false leaves every key event to the WebView.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Same route as the string overload, but the wrapper carries the platform request's own
        // details.
        return this.delegate.shouldOverrideUrlLoading(this.webView, this.tab, new WebRequestWrapper(webResourceRequest));
    }
}
