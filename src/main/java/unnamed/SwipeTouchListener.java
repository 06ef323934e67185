/*
 * Lets TouchBallHelper drag a target view: touches are forwarded only when the context is a
 * BrowserBridge, and once the helper is dragging the gesture is consumed.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final Context context;
    public final TouchBallHelper handler;
    public final int position;
    public boolean touchInProgress;
    public final View targetView;

    public SwipeTouchListener(final TouchBallHelper handler, final Context context, final int position, final View targetView) {
        this.handler = handler;
        this.context = context;
        this.position = position;
        this.targetView = targetView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Context context = this.context;
        if (context instanceof BrowserBridge) {
            // A new gesture clears the flag, so the cancel below is sent at most once per gesture.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchInProgress = false;
            }
            int position = this.position;
            View targetView = this.targetView;
            TouchBallHelper handler = this.handler;
            TouchBallHelper.onTouchEvent(handler, event, context, position, targetView);
            // While dragging, every event is consumed; the view gets a cancelled copy once, and
            // the original event is left unchanged.
            if (handler.isDragging) {
                if (!touchInProgress) {
                    touchInProgress = true;
                    // Cancel the view's own gesture once the helper starts dragging
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                return true;
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
