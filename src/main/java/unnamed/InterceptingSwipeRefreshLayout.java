/*
 * A swipe-to-refresh layout that, when interceptEnabled is set, tracks each gesture in three
 * flags. A down resets them. A move with pendingDown set replays a copy of itself as a down into
 * onInterceptTouchEvent. Up or cancel clears the flags. While interception is on, canChildScrollUp
 * reports true until parentScrollAllowed becomes true, which holds back the refresh pull.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class InterceptingSwipeRefreshLayout extends SwipeRefreshLayout {
    public boolean interceptEnabled;
    public boolean touchActive;
    public boolean parentScrollAllowed;
    /**
     * Only ever cleared in this class; a true value must come in through the public field and is
     * consumed by the next move.
     */
    public boolean pendingDown;

    public InterceptingSwipeRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean canChildScrollUp() {
        if (!interceptEnabled) {
            return super.canChildScrollUp();
        }
        // With interception on this is true whenever parentScrollAllowed is false; super.canChildScrollUp()
        // decides only once that flag is set.
        return !parentScrollAllowed || super.canChildScrollUp();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!interceptEnabled) {
            return super.dispatchTouchEvent(event);
        }
        int actionMasked = event.getActionMasked();

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            parentScrollAllowed = false;
            pendingDown = false;
        } else if (actionMasked == MotionEvent.ACTION_MOVE && pendingDown) {
            pendingDown = false;
            // replay a synthetic down so the layout can start intercepting mid-gesture
            if (event.getPointerCount() == 1) {
                MotionEvent copy = MotionEvent.obtain(event);
                copy.setAction(MotionEvent.ACTION_DOWN);
                onInterceptTouchEvent(copy);
                copy.recycle();
            } else {
                parentScrollAllowed = false;
            }
        }

        // super runs for every event after the flags are updated, so checks made during dispatch
        // see the new state.
        boolean handled = super.dispatchTouchEvent(event);

        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            touchActive = false;
            parentScrollAllowed = false;
            pendingDown = false;
            return handled;
        }
        return handled;
    }
}
