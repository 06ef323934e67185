/*
 * A WebView client whose shouldOverrideUrlLoading always returns false, so the WebView loads each
 * requested URL itself. All other callbacks keep their WebViewClient defaults.
 */
package com.norvanex.modulewebsys.view;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NoNavigationWebViewClient extends WebViewClient {
    public NoNavigationWebViewClient() {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return false;
    }
}
