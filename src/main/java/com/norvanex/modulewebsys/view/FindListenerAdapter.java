package com.norvanex.modulewebsys.view;

import android.webkit.WebView;

import unnamed.FindListener;
import unnamed.FindResultCallback;

public final class FindListenerAdapter implements WebView.FindListener {

    public final FindListener findListener;

    public FindListenerAdapter(final FindListener findListener) {
        this.findListener = findListener;
    }

    /**
     * The stored listener must also be a FindResultCallback. Otherwise every find result throws
     * ClassCastException.
     */
    @Override
    public final void onFindResultReceived(final int activeMatchOrdinal, final int numberOfMatches, final boolean isDoneCounting) {
        ((FindResultCallback) findListener).onFindResult(activeMatchOrdinal, numberOfMatches, isDoneCounting);
    }
}
