/*
 * Holds the touch state, starting at 0, and the handled flag for gesture handling. It also creates
 * a GestureDetector whose SwipeGestureListener is given this object.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHandler {
    public final GestureCallback listener;
    public boolean handled;
    public final GestureDetector detector;
    public int touchState;

    public GestureHandler(Context context, GestureCallback gestureCallback) {
        this.listener = gestureCallback;
        this.touchState = 0;
        this.detector = new GestureDetector(context, new SwipeGestureListener(this));
    }
}
