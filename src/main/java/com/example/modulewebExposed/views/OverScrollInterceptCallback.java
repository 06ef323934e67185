/*
 * Hooks the web host's over-scroll callback so that a mainly horizontal scroll hands touch
 * interception back to the pager.
 */
package com.example.modulewebExposed.views;

import app.browser.web.WebHost;

class OverScrollInterceptCallback implements WebHost.OverScrollCallback {
    final WebViewInitListener listener;

    /*package*/ OverScrollInterceptCallback(final WebViewInitListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                     int maxOverScrollY, boolean isTouchEvent) {
        //横向滑动时把拦截权还给 ViewPager
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            listener.view.viewPager.requestDisallowInterceptTouchEvent(false);
        }
        // Returning false leaves the over-scroll handling to the host in every case, whether or
        // not the pager was released.
        return false;
    }
}
