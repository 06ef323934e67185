/*
 * Passes every touch on the view to the fragment's onSwipeTouch. It returns false so the event is
 * not consumed and the view's own handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder3 implements View.OnTouchListener {
public final BookmarkSwipeFragment fragment;

public TouchForwarder3(BookmarkSwipeFragment fragment) { this.fragment = fragment; }

@Override
public final boolean onTouch(View view, MotionEvent motionEvent) {
this.fragment.onSwipeTouch(motionEvent);
return false;
}
}
