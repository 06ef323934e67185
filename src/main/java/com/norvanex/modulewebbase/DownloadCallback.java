/*
 * Single-method callback interface that passes a browser tab and its download request details to
 * implementers.
 */
package com.norvanex.modulewebbase;

import app.browser.web.BrowserTab;

public interface DownloadCallback {
    void onDownloadStart(BrowserTab nestedWebView, String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
