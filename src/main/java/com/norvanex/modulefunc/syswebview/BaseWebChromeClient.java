/*
 * Chrome client for BaseWebView that cancels every JavaScript alert without showing it and stores
 * each received page title on the view. The cast requires a BaseWebView host.
 */
package com.norvanex.modulefunc.syswebview;

import android.webkit.JsResult;
import android.webkit.WebView;

import android.webkit.WebChromeClient;

public final class BaseWebChromeClient extends WebChromeClient {

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        ((BaseWebView)view).setTitle(title);
        super.onReceivedTitle(view,title );
    }
}
