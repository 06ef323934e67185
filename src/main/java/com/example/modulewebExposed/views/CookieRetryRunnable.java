/*
 * Runs on the UI thread to fetch a cookie again for the callback's search URL, then passes the
 * result to a CookieSaveCallback linked back to this runnable.
 */
package com.example.modulewebExposed.views;

import com.norvanex.modulefunc.utils.CookieFetcher;

class CookieRetryRunnable implements Runnable {
    final HotNewsCallback callback;

    CookieRetryRunnable(final HotNewsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CookieFetcher.getInstance().fetchCookie(this.callback.view.mContext, this.callback.url, new CookieSaveCallback(this));
    }
}
