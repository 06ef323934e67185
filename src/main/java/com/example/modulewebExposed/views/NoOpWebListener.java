package com.example.modulewebExposed.views;

import app.browser.web.WebViewWrapper;

/**
 * Callback2 whose onCreated does nothing, for callers with no setup.
 */
public final class NoOpWebListener implements WebViewWrapper.Callback2 {

    @Override
    public void onCreated(WebViewWrapper builder) {

    }

}
