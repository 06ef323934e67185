package webclient;

import android.graphics.Bitmap;

import app.browser.web.WebResponse2;

import unnamed.WebRequestInfo;

/**
 * The page's loading callbacks that a page view ({@link FileChooserParams}) reports to; every callback does nothing
 * by default.
 */
public abstract class PageEventListener {

    public void onPageStarted(FileChooserParams view, String url, Bitmap favicon) {
    }

    public void onPageFinished(FileChooserParams view, String url) {
    }

    public void onReceivedError(FileChooserParams view, int errorCode, CharSequence description) {
    }

    /** True keeps the page view from loading the request itself. */
    public boolean shouldOverrideUrlLoading(FileChooserParams view, WebRequestInfo request, boolean isRedirect) {
        return false;
    }

    /** A response to serve instead of loading the request, null to load it. */
    public WebResponse2 shouldInterceptRequest(FileChooserParams view, WebRequestInfo request) {
        return null;
    }

    /** True lets the page load despite a certificate error. */
    public boolean shouldAllowSslError(FileChooserParams view) {
        return false;
    }

    public void onConsoleMessage(FileChooserParams view, int level, CharSequence message) {
    }
}
