/*
 * Lets a BookmarkSwipeFragment observe every touch event that reaches a RecyclerView without
 * taking over the gesture. onInterceptTouchEvent forwards each event and returns false, so the
 * RecyclerView keeps its own handling and this listener's onTouchEvent is never sent events.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTouchForwarder extends RecyclerView.SimpleOnItemTouchListener {
    public final BookmarkSwipeFragment handler;

    public RecyclerTouchForwarder(final BookmarkSwipeFragment handler) {
        this.handler = handler;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        this.handler.onSwipeTouch(e);
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
