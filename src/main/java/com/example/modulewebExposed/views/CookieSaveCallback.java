/*
 * Receives a freshly fetched cookie and stores it with the current time, so searchEngine treats it
 * as fresh for one minute, then sends the hot-news request again through the owning view.
 */
package com.example.modulewebExposed.views;

import settings.SettingsStore;

import com.norvanex.modulefunc.utils.CookieFetcher;

class CookieSaveCallback implements CookieFetcher.CookieCallback {
    final CookieRetryRunnable runnable;

    CookieSaveCallback(final CookieRetryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCookie(final String s) {
        SettingsStore.putString("hcookie", s);
        SettingsStore.putLong("hcookietime", System.currentTimeMillis());
        this.runnable.callback.view.hotnew();
    }
}
