/*
 * Handles navigation for one tab. When a page finishes on the visible tab, it preloads from this
 * position and reports 100% progress. For each link load it decides where the load goes: links not
 * starting with "http" go to ExternalLinkHelper, http(s) links on a tab that has been touched are
 * reopened through LoadUrlTask on the UI thread, and all other loads proceed in place.
 */
package com.example.modulewebExposed.views;

import android.app.Activity;
import android.text.TextUtils;

import unnamed.WebRequestInfo;

import unnamed.ExternalLinkHelper;

import app.prefs.events.FullScreenController;

import webclient.FileChooserParams;
import webclient.PageEventListener;

class WebChromeCallback extends PageEventListener {
    final WebViewInitListener listener;
    final FullScreenController controller;

    /*package*/ WebChromeCallback(final WebViewInitListener listener, final FullScreenController fullScreenController) {
        this.listener = listener;
        this.controller = fullScreenController;
    }

    @Override
    public void onPageFinished(FileChooserParams param, String url) {
        super.onPageFinished(param, url);

        if (listener.position == listener.view.viewPager.getCurrentItem()) {

            // Only the visible tab preloads, so tabs finishing off-screen start no further loads.
            listener.view.preloadNext(listener.position);

            if (listener.view.callback != null) {
                listener.view.callback.onProgress(100);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(FileChooserParams view, WebRequestInfo request, boolean isRedirect) {
        // Links that are not http(s) are always handled by ExternalLinkHelper and never loaded.
        if (request.getUrl() == null || TextUtils.isEmpty(request.getUrl().toString())
                || !request.getUrl().toString().startsWith("http")){
            // A null URL is neither loaded nor handed to ExternalLinkHelper.
            if (request.getUrl() != null) {
                ExternalLinkHelper.openExternalUrl(listener.view.context, request.getUrl().toString(), controller.getUrl());
            }
            return true;
        }
        // The key is added by TouchDisallowInterceptListener, so links followed before the user
        // touches this tab stay inside the web view.
        if (listener.view.tabFlags.containsKey(controller)) {
            ((Activity) listener.view.context).runOnUiThread(new LoadUrlTask(this, request));
            return true;
        }
        return false;
    }
}
