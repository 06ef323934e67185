/*
 * Sends each touch on its view to the gesture detector in a FloatLayer.FloatTouchState; the
 * detector's result decides whether the event is consumed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    public final FloatLayer.FloatTouchState touchState;

    public TouchForwarder(FloatLayer.FloatTouchState touchState) {
        this.touchState = touchState;
    }

    @Override // android.view.View.OnTouchListener
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.touchState.gestureDetector.onTouchEvent(motionEvent);
    }
}
