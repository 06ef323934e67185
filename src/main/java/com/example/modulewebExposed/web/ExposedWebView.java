package com.example.modulewebExposed.web;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulefunc.syswebview.SysWebView;

/**
 * A web view placed into a given container (a dialog's content, say), which may show the app's
 * own files; told to the caller once it is in place.
 */
public class ExposedWebView {

    /** Called once the web view is in its container. */
    public interface OnWebViewReady {
        void onReady(ExposedWebView webView);
    }

    private final SysWebView webView;

    public ExposedWebView(Context context, ViewGroup container, OnWebViewReady ready) {
        webView = new SysWebView(context);
        webView.getSettings().setAllowFileAccess(true);
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ready.onReady(this);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void destroy() {
        webView.destroy();
    }

    /** The web view itself, as placed in its container. */
    public View getContentView() {
        return webView;
    }
}
