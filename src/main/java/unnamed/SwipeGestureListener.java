/*
 * Gesture listener that turns flings into SwipeEvents for the owner's listener. In touch state 1
 * only a mostly horizontal fling counts, and in state 2 only a mostly vertical one. Direction 1
 * means positive velocity and 2 means negative. No event is sent once the owner's handled flag is
 * set. Every boolean callback returns true.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final GestureHandler owner;

    public SwipeGestureListener(GestureHandler outerThis) {
        this.owner = outerThis;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true from onDown is what lets the detector go on to report the fling.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final GestureHandler a = this.owner;
        InvokeCallback dispatch = a.listener;
        boolean alreadyConsumed = a.handled;

        if (!alreadyConsumed) {
            int touchState = a.touchState;
            if (touchState == 1) {
                float ax = Math.abs(velocityX);
                float ay = Math.abs(velocityY);
                if (ax > ay) {
                    // For example, velocityX -900 and velocityY 300 give 900 > 300 and direction
                    // 2; equal magnitudes send nothing.
                    int dir = velocityX > 0.0f ? 1 : 2;
                    SwipeEvent event = new SwipeEvent(dir);
                    dispatch.invoke(event);
                    return true;
                }
            } else if (touchState == 2) {
                float ax = Math.abs(velocityX);
                float ay = Math.abs(velocityY);
                if (ay > ax) {
                    int dir = velocityY > 0.0f ? 1 : 2;
                    SwipeEvent event = new SwipeEvent(dir);
                    dispatch.invoke(event);
                }
            }
            return true;
        }

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
