/*
 * Forwards WebView download starts to a DownloadCallback, adding the BrowserTab the download came
 * from as the first argument.
 */
package com.norvanex.modulewebsys.view;

import android.webkit.DownloadListener;

import app.browser.web.BrowserTab;

import com.norvanex.modulewebbase.DownloadCallback;

public class SysDownloadListener implements DownloadListener {

    /**
     * Gets all five download arguments unchanged.
     */
    private DownloadCallback listener;
    private BrowserTab owner;

    public SysDownloadListener(BrowserTab tabView, DownloadCallback listener) {
        this.owner = tabView;
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        listener.onDownloadStart(owner,url, userAgent, contentDisposition, mimetype, contentLength);
    }

}
