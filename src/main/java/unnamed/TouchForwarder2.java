/*
 * Passes every touch on the view to the fragment's handleSwipeTouch and returns false. The event
 * is therefore not consumed, and the view's normal touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder2 implements View.OnTouchListener {
    public final BookmarkListFragment handler;

    public TouchForwarder2(final BookmarkListFragment bookmarkListFragment) {
        this.handler = bookmarkListFragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.handler.handleSwipeTouch(motionEvent);
        return false;
    }
}
