// Stand-in for GeckoView (the page engine, not rebuilt): PanZoomController, scrolling and zooming a page.
package org.mozilla.geckoview;

public class PanZoomController {
    public static final int SCROLL_BEHAVIOR_SMOOTH = 0;
    public static final int SCROLL_BEHAVIOR_AUTO = 1;

    public static final int INPUT_RESULT_UNHANDLED = 0;
    public static final int INPUT_RESULT_HANDLED = 1;
    public static final int INPUT_RESULT_HANDLED_CONTENT = 2;
    public static final int INPUT_RESULT_IGNORED = 3;

    public static final int SCROLLABLE_FLAG_NONE = 0;
    public static final int OVERSCROLL_FLAG_NONE = 0;

    private final GeckoSession mSession;

    PanZoomController(final GeckoSession session) {
        mSession = session;
    }

    /** How content handled a touch: the result and the directions it can scroll or overscroll. */
    public static class InputResultDetail {
        private final int mHandledResult;
        private final int mScrollableDirections;
        private final int mOverscrollDirections;

        InputResultDetail(final int handledResult, final int scrollableDirections, final int overscrollDirections) {
            mHandledResult = handledResult;
            mScrollableDirections = scrollableDirections;
            mOverscrollDirections = overscrollDirections;
        }

        public int handledResult() {
            return mHandledResult;
        }

        public int scrollableDirections() {
            return mScrollableDirections;
        }

        public int overscrollDirections() {
            return mOverscrollDirections;
        }
    }

    /** Scrolls the page to the position; the page's scroll is reported to its scroll delegate. */
    public void scrollTo(final ScreenLength x, final ScreenLength y, final int behavior) {
        mSession.onCompositorScrollUpdate((float) x.getValue(), (float) y.getValue(), 1.0f, 0);
    }
}
