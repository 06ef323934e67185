/*
 * Chrome client for SysWebView that cancels each JavaScript alert, confirm and prompt, returning
 * true so no platform dialog appears. It also stores every received page title on the view through
 * setTitle, which requires the host to be a SysWebView.
 */
package com.norvanex.modulefunc.syswebview;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import android.webkit.WebChromeClient;

public final class SysTitleChromeClient extends WebChromeClient {

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.cancel();
        return true;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        ((SysWebView)view).setTitle(title);
        super.onReceivedTitle(view,title );
    }
}
