/*
 * Stores the outcome of a GeckoView pan/zoom input result on the web view and updates the shared
 * touch flags. It reads the three result fields and range-checks each one, then replaces the
 * view's InputScrollState. From that new state it sets the first-click edge flags and may clear
 * swipe or mark the touch as consumed on the GsonProvider singleton.
 */
package com.norvanex.modulewebgecko;

import org.mozilla.geckoview.PanZoomController;

import unnamed.GsonProvider;
import unnamed.InputScrollState;

/**
 * Runnable that pairs the consumer, which holds the web view and the capture flag, with one input
 * result.
 */
public final class InputResultUpdater implements Runnable {
    public final GeckoInnerWeb.InputResultConsumer consumer;
    public final PanZoomController.InputResultDetail detail;

    public InputResultUpdater(final GeckoInnerWeb.InputResultConsumer consumer, final PanZoomController.InputResultDetail detail) {
        this.consumer = consumer;
        this.detail = detail;
    }

    @Override
    public final void run() {
        GeckoInnerWeb.InputResultConsumer consumer = this.consumer;
        GeckoInnerWeb web = consumer.web;
        InputScrollState state = web.inputResultDetail;
        PanZoomController.InputResultDetail result = this.detail;

        // A null result keeps all three previous values.
        Integer handled = result == null ? null : result.handledResult();
        Integer scrollDirs = result == null ? null : result.scrollableDirections();
        Integer overscrollDirs = result == null ? null : result.overscrollDirections();

        // Out-of-range values keep the previous state
        int newHandling = (handled == null || handled < 0 || handled >= 3) ? state.handling : handled;
        int newScrollFlags = (scrollDirs == null || scrollDirs < 0 || scrollDirs >= 16) ? state.scrollFlags : scrollDirs;
        int newOverscrollFlags = (overscrollDirs == null || overscrollDirs < 0 || overscrollDirs >= 4) ? state.overscrollFlags : overscrollDirs;

        // A new state object replaces the old one instead of changing it.
        web.inputResultDetail = new InputScrollState(newHandling, newScrollFlags, newOverscrollFlags);

        InputScrollState updated = web.inputResultDetail;
        // Swipe is cleared when content did not handle the input, bit 1 of the scroll flags is
        // clear and bit 2 of the overscroll flags is set, e.g. scrollFlags 4 with overscrollFlags
        // 2. This file never sets swipe back on.
        if (updated.handling != PanZoomController.INPUT_RESULT_HANDLED_CONTENT && (updated.scrollFlags & 1) == 0 && (updated.overscrollFlags & 2) != 0) {
            GsonProvider.getInstance().swipeEnabled = false;
        }
        if (!web.inputResultDetail.canScrollToStart()) {
            web.inputResultDetail.canScrollToEnd();
        }
        // The first-click flags record whether the view can currently scroll toward its start and
        // toward its end.
        web.firstClick_left = web.inputResultDetail.canScrollToStart();
        web.firstClick_right = web.inputResultDetail.canScrollToEnd();
        if (web.inputResultDetail.canScrollToStart() && web.inputResultDetail.canScrollToEnd()) {
            GsonProvider.getInstance().getClass();
        } else if (web.inputResultDetail.canScrollToStart()) {
            GsonProvider.getInstance().getClass();
        } else if (web.inputResultDetail.canScrollToEnd()) {
            GsonProvider.getInstance().getClass();
        }

        // The touch is marked consumed only when the consumer's capture flag is set and touchMode
        // is 1.
        if (consumer.captureFlag && GsonProvider.getInstance().touchMode == 1) {
            GsonProvider.getInstance().touchConsumed = true;
        }
    }
}
