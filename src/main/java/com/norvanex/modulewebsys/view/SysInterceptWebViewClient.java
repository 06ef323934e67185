/*
 * A SysWebViewClient whose request interception first asks the listener and, failing that, may
 * send the request's URL to the tab's BrowserView when BrowserConfig asks for it. Returning null
 * leaves WebView to load the resource itself.
 */
package com.norvanex.modulewebsys.view;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.webview.WebCallbackFactory;

import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulewebbase.WebBaseClient;

import media.MediaInfo;

public class SysInterceptWebViewClient extends SysWebViewClient {

    public SysInterceptWebViewClient(BrowserTab tabView, SysInerWebView webView, WebBaseClient callback) {
        super(tabView, webView, callback);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView paramWebView, final WebResourceRequest request) {
        // A null request is passed through untouched.
        if (request == null) return null;
        WebResourceResponse result = listener.shouldInterceptRequest(webTab, WebCallbackFactory.getInstance().wrapRequest(request));
        // A response from the listener is converted by the parent's adaptResponse and wins over
        // the steps below.
        if (result != null)
            return super.adaptResponse(result);
        try {
            // When either config flag is set, the URL and its original headers are loaded in the
            // BrowserView. The cast assumes the tab's context is a BrowserView, and a failed cast
            // is printed and swallowed by the catch.
            if (BrowserConfig.getInstance().isNoBar() || BrowserConfig.getInstance().isUserPreferenceInstead()) {
                BrowserView browserView = (BrowserView) webTab.getContext();
                browserView.loadUrlWithHeaders(request.getUrl().toString(), false, request.getRequestHeaders(), MediaInfo.NavigationSource.XIUTAN, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null lets WebView fetch the resource as usual, even after the URL has been handed to the
        // BrowserView.
        return null;
    }
}
