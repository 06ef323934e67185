package com.norvanex.modulewebsys.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.FastScroller;

/**
 * System web view with a drag thumb: scrolling shows the thumb, which fades out a second after the
 * last scroll.
 */
public class FastScrollWebView extends LollipopFixedWebView {
    protected FastScroller fastScroller;

    public FastScrollWebView(Context context) {
        super(context);
        fastScroller = new FastScroller(this);
    }

    public FastScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fastScroller = new FastScroller(this);
    }

    public FastScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fastScroller = new FastScroller(this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fastScroller != null && t != oldt) {
            fastScroller.setScrollState(1);
            fastScroller.scheduleHide();
        }
    }
}
