/*
 * GeckoSession scroll delegate that copies page scroll into GeckoInnerWeb. It refreshes the
 * fast-scroller thumb, records scrollY on the engine, then pushes both positions to the view.
 */
package com.norvanex.modulewebgecko;

import org.mozilla.geckoview.GeckoSession;

import unnamed.AppSettings;

public final class ScrollChangeListener implements GeckoSession.ScrollDelegate {
    public final GeckoWebEngine tracker;

    public ScrollChangeListener(final GeckoWebEngine tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onScrollChanged(GeckoSession session, int scrollX, int scrollY) {
        GeckoWebEngine tracker = this.tracker;
        GeckoInnerWeb view = tracker.geckoView;
        view.mFastScroller.updateThumb();
        try {
            // Stored on the engine first, because the view's Y position is read back from this
            // field below.
            tracker.scrollDepth = scrollY;
            view.getPointerCount();
            System.currentTimeMillis();
            long ts = AppSettings.getInstance().lastTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions inside the try are only logged, and the view is still updated.
        view.setMyScrollY(tracker.scrollDepth);
        view.setScrollX(scrollX);
    }
}
