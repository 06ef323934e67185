/*
 * Forwards touches on a view to TouchBallHelper.onTouchEvent with the stored helper, context,
 * position and view, but only when the context is a BrowserBridge.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class ContextTouchListener implements View.OnTouchListener {
    public final Context context;
    public final TouchBallHelper handler;
    public final int position;
    public final View view;

    public ContextTouchListener(TouchBallHelper touchBallHelper, Context context, int position, View view) {
        this.handler = touchBallHelper;
        this.context = context;
        this.position = position;
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Context context = this.context;
        if (context instanceof BrowserBridge) {
            TouchBallHelper.onTouchEvent(this.handler, motionEvent, context, this.position, this.view);
            // Both branches return false, so the touch is never reported as consumed and the view
            // still runs its own touch handling.
            return false;
        }
        return false;
    }
}
