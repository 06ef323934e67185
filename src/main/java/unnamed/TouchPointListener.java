/*
 * Stores the touch point of each down (action 0) or move (action 2) event, cut to ints, into
 * target.i and target.j. It returns false, so the view still handles the event as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchPointListener
implements View.OnTouchListener {
    public final com.jaeger.library.b target;

    public TouchPointListener(com.jaeger.library.b b) {
        this.target = b;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
            this.target.i = (int)motionEvent.getX();
            this.target.j = (int)motionEvent.getY();
        }
        return false;
    }
}
