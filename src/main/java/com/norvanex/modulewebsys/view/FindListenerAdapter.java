/*
 * Forwards each find-on-page result from the platform WebView.FindListener to the browser's own
 * FindResultListener. The active match index, the match count and the done-counting flag are
 * passed on unchanged.
 */
package com.norvanex.modulewebsys.view;

import android.webkit.WebView;

import app.browser.web.FindResultListener;

public final class FindListenerAdapter implements WebView.FindListener {

    public final FindResultListener findListener;

    public FindListenerAdapter(final FindResultListener findListener) {
        this.findListener = findListener;
    }

    @Override
    public final void onFindResultReceived(final int activeMatchOrdinal, final int numberOfMatches, final boolean isDoneCounting) {
        findListener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }
}
