package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder3 implements View.OnTouchListener {
public final DefaultBookmarkFragment fragment;

public TouchForwarder3(DefaultBookmarkFragment fragment) { this.fragment = fragment; }

@Override
public final boolean onTouch(View view, MotionEvent motionEvent) {
this.fragment.handleTouch(motionEvent);
// Returning false leaves the event unconsumed, so the view still handles it after the fragment
// sees it.
return false;
}
}
