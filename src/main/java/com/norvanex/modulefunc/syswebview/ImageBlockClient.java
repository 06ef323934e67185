/*
 * Web client for NoImgWebView that calls back into its owner when a page finishes and answers
 * requests whose URL extension counts as media with an empty response.
 */
package com.norvanex.modulefunc.syswebview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import webres.BlankResponseFactory;
import app.web.FileUtils;
import app.web.VideoFormats;

class ImageBlockClient extends BaseWebView.BaseWebViewClient {
    final NoImgWebView owner;

    ImageBlockClient(final NoImgWebView webView) {
        // The base client is an inner class, so the owning view is passed as its enclosing
        // instance.
        webView.super();
        this.owner = webView;
    }

    @Override
    void onPageFinished(WebView view, String url) {
        NoImgWebView.access$000(owner);
    }

    @Override
    WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        // Media requests are answered with an empty response instead of being loaded
        if (VideoFormats.isMediaUrl(FileUtils.getUrlExtension(request.getUrl().toString()))) {
            return BlankResponseFactory.emptyResponse();
        } else {
            // Returning null lets the WebView fetch the resource itself.
            return null;
        }
    }
}
