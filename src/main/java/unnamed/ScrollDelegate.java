/*
 * Watches scroll deltas from a web view and arms one of two gestures on the owning WebLayer: a
 * pull on its SwipeRefreshView, or a horizontal swipe in its WebLayerState.
 */
package unnamed;

public final class ScrollDelegate implements WebViewInterface.ScrollListener {
    public final WebLayer owner;

    public ScrollDelegate(WebLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(int dx, int dy, int overscrollX, int overscrollY) {
        WebLayer layer = owner;
        SwipeRefreshView swipeRefresh = layer.swipeRefresh;
        // mostly vertical movement
        if (swipeRefresh != null && swipeRefresh.refreshEnabled && swipeRefresh.pullEnabled && !swipeRefresh.pulling
            && swipeRefresh.isEnabled() && !swipeRefresh.refreshing && dy < 0 && overscrollY <= 0
            && Math.abs(dx) <= Math.abs(dy)) {
            // The pulling check above stops this from firing again during a pull already in
            // progress. Example: dx 5, dy -20, overscrollY 0 qualifies.
            swipeRefresh.pulling = true;
            swipeRefresh.pullStarted = true;
        }
        WebLayerState state = layer.layer;
        // mostly horizontal movement
        if (state.gestureEnabled && state.touching && state.swipeAllowed && !state.horizontalSwipe && !state.verticalScroll && !state.swipeConsumed
            && dx < 0 && overscrollX <= 0 && Math.abs(dx) > Math.abs(dy)) {
            // The horizontalSwipe and verticalScroll checks keep an already classified gesture
            // from being classified again. Example: dx -30, dy 10 qualifies; dx -10, dy 30 does
            // not.
            state.horizontalSwipe = true;
        }
    }
}
