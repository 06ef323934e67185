/*
 * Runnable that passes a web request's URL and the web view's current page URL to
 * NewV2View.handleRequestUrl, catching and printing any Exception so run does not propagate it.
 */
package com.example.modulewebExposed.views;

import unnamed.WebRequestInfo;

public final class UrlFetchTask implements Runnable {

    public final NewV2View.WebCallback.RequestClient owner;
    public final WebRequestInfo ob;

    public UrlFetchTask(final NewV2View.WebCallback.RequestClient outer2, final WebRequestInfo webRequestInfo) {
        owner = outer2;
        ob = webRequestInfo;
    }

    @Override
    public void run() {
        try {
            NewV2View.handleRequestUrl(owner.parent.outer, ob.getUrl().toString(), owner.webView.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
