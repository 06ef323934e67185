/*
 * Adapts android.webkit callback objects to the app's own interfaces so other code does not touch
 * the WebView API directly. Each wrap method returns a new anonymous object that holds the
 * platform object and forwards calls to it. A single shared factory is created lazily by
 * getInstance.
 */
package app.webview;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import webclient.FullscreenController;
import unnamed.SslErrorChoice;

import com.norvanex.modulewebbase.WebSettingsBridge;

import java.util.Map;

import app.browser.web.CancelableAction;
import app.browser.web.CancelableCallback;
import app.browser.web.EmptyMarker;
import app.browser.web.HitTestData;
import unnamed.WebRequestInfo;
import app.browser.web.WebResponse2;

public class WebCallbackFactory {
    private static WebCallbackFactory instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static WebCallbackFactory getInstance() {
        if (instance == null) {
            instance = new WebCallbackFactory();
        }
        return instance;
    }

    /**
     * Every getter reads from the wrapped request at call time; nothing is copied up front.
     */
    public WebRequestInfo wrapRequest(final WebResourceRequest request) {
        return new WebRequestInfo() {
            @Override
            public String getMethod() {
                return request.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return request.getRequestHeaders();
            }

            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean hasGesture() {
                return request.hasGesture();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return request.isRedirect();
            }
        };
    }

    /**
     * A null input gives null, which WebView treats as "load this request normally".
     */
    public WebResourceResponse toResponse(WebResponse2 response2) {
        if (response2 != null) {
            return new WebResourceResponse(
                    response2.getMimeType(),
                    response2.getEncoding(),
                    response2.getData()
            );
        }
        return null;
    }

    /**
     * Forwards the caller's decision for the pending SSL error to the platform handler.
     */
    public SslErrorChoice wrapSslHandler(final SslErrorHandler handler) {
        return new SslErrorChoice() {
            @Override
            public void proceed() {
                handler.proceed();
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        };
    }

    /**
     * Forwards the hide signal for a fullscreen custom view to WebChromeClient's callback.
     */
    public FullscreenController.ContextMenuData wrapViewCallback(final WebChromeClient.CustomViewCallback callback) {
        return new FullscreenController.ContextMenuData() {
            @Override
            public void onCustomViewHidden() {
                callback.onCustomViewHidden();
            }
        };
    }

    public EmptyMarker wrapBackForwardList(final WebBackForwardList backList) {
        return new EmptyMarker() {
        };
    }

    public HitTestData wrapHitTest(final WebView.HitTestResult hitTestResult) {
        return new HitTestData() {
        };
    }

    /**
     * Each setter forwards to the WebSettings method its name suggests, except where noted
     * below; read the body before relying on a setter.
     */
    public WebSettingsBridge wrapSettings(final WebSettings settings) {
        return new WebSettingsBridge() {
            @Override
            public void setJavaScriptEnabled(boolean enabled) {
            }

            @Override
            public void setUserAgentString(String ua) {
                settings.setUserAgentString(ua);
            }

            @Override
            public void setDomStorageEnabled(boolean enabled) {
                settings.setDomStorageEnabled(enabled);
            }

            @Override
            public void setAllowFileAccess(boolean enabled) {
                settings.setAllowFileAccess(enabled);
            }

            @Override
            public void setCacheEnabled(boolean enabled) {
                // true maps to LOAD_DEFAULT and false to LOAD_NO_CACHE; no other cache mode is
                // reachable through this bridge.
                settings.setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
            }

            @Override
            public boolean isDesktopMode() {
                return settings.getLoadsImagesAutomatically();
            }

            @Override
            public String getUserAgentString() {
                return settings.getUserAgentString();
            }

            @Override
            public void setLoadsImagesAutomatically(boolean flag) {
                settings.setLoadsImagesAutomatically(flag);
            }

            @Override
            public void setTextZoom(int textZoom) {
                // The value is a percentage of normal text size, where 100 means unscaled.
                settings.setTextZoom(textZoom);
            }
        };
    }

    /**
     * The page's alert or confirm dialog stays pending until onAccept or cancel is called.
     */
    public CancelableAction wrapJsResult(final JsResult result) {
        return new CancelableAction() {
            @Override
            public void onAccept() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }

    public CancelableCallback wrapJsPrompt(final JsPromptResult result) {
        return new CancelableCallback() {
            @Override
            public void onComplete(String text) {
                // The text becomes the return value of the page's prompt() call; cancel makes
                // prompt() return null.
                result.confirm(text);
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }
}
