/*
 * Runs on the UI thread to reopen an intercepted request's URL through the owning view, passing
 * the controller's current URL as the second argument; any exception is printed and not rethrown.
 */
package com.example.modulewebExposed.views;

import unnamed.WebRequestInfo;

class LoadUrlTask implements Runnable {
    final WebChromeCallback callback;
    final WebRequestInfo request;

    /*package*/ LoadUrlTask(final WebChromeCallback callback, final WebRequestInfo request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            callback.listener.view.openUrl(request.getUrl().toString(), callback.controller.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
