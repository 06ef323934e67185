/*
 * Subclasses WebView so that each constructor passes its Context through getFixedContext before
 * calling the matching WebView constructor.
 */
package com.norvanex.modulewebsys.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    /**
     * Returns the given context unchanged, so every constructor behaves like the plain WebView
     * one. It is static so that it can be called inside super(...) arguments before the instance
     * exists.
     */
    public static Context getFixedContext(Context context) {
        return context;
    }

    public LollipopFixedWebView(final Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(final Context context, final AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LollipopFixedWebView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Passes the privateBrowsing flag straight to the WebView constructor that has the same
     * parameters.
     */
    public LollipopFixedWebView(final Context context, final AttributeSet attrs, final int defStyleAttr, final boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }
}
