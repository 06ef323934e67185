/*
 * Turns gestures on one view into clicks and controls a float layer's automatic movement. Touching
 * down cancels a pending auto-move, while a single tap or long press performs the view's click or
 * long click and then schedules auto-move again. Flings and scrolls are never consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureListener implements GestureDetector.OnGestureListener {
    public final FloatLayer layer;
    public final View view;

    public GestureListener(FloatLayer layer, View view) {
        this.layer = layer;
        this.view = view;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        this.layer.cancelAutoMove();
        // Returning true from onDown is what lets GestureDetector go on to deliver the tap and
        // long-press callbacks for this gesture.
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // False leaves flings to other handlers and starts no auto-move.
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        this.view.performLongClick();
        this.layer.scheduleAutoMove();
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // False leaves scrolls unconsumed, so dragging is handled elsewhere or not at all.
        return false;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        this.view.performClick();
        this.layer.scheduleAutoMove();
        return true;
    }
}
