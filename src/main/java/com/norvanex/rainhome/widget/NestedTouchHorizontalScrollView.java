/*
 * Decides once per gesture, on the first move past the touch slop, what happens to the drag. A
 * drag starting at least NestedTouchScrollView.LONG_PRESS_MS after the press is cancelled and
 * swallowed. A mainly horizontal drag the view can still follow is claimed. Any other drag keeps
 * normal HorizontalScrollView handling. All flags reset on each ACTION_DOWN.
 */
package com.norvanex.rainhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import unnamed.ScrollInterceptHost;

/**
 * Horizontal variant of {@link NestedTouchScrollView}: claims a horizontal drag
 * from its parent while it can scroll that way, tells the enclosing
 * {@link ScrollInterceptHost}, and gives up drags that start after a long press.
 */
public class NestedTouchHorizontalScrollView extends HorizontalScrollView {

    /**
     * System touch slop in pixels; while movement stays below it on both axes the gesture stays
     * undecided.
     */
    private final int claimSlop;
    private float downX, downY;
    /**
     * Set on the first move past slop, so the long-press and direction checks run only once per
     * gesture.
     */
    private boolean decided;
    /**
     * While true, every later event of the gesture is consumed before it reaches the scroll view.
     */
    private boolean yielded;
    /**
     * Records that the host was told of a claim, so onInnerGestureEnded is sent at most once, and
     * only for claimed gestures.
     */
    private boolean claimed;

    public NestedTouchHorizontalScrollView(Context context) {
        this(context, null);
    }

    public NestedTouchHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        claimSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void disallowParent() {
        ViewParent p = getParent();
        if (p != null) p.requestDisallowInterceptTouchEvent(true);
    }

    /** Cancels this view's own handling and swallows the rest of the gesture. */
    private boolean yieldGesture(MotionEvent ev) {
        yielded = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // The copied CANCEL resets the scroll view's own drag state before events stop reaching
        // it.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            decided = false;
            yielded = false;
            claimed = false;
        } else if (yielded) {
            return true;
        } else if (action == MotionEvent.ACTION_MOVE && !decided) {
            float dx = ev.getX() - downX;
            float dy = Math.abs(ev.getY() - downY);
            float ax = Math.abs(dx);
            // Either axis past slop decides; e.g. with slop 8, a move of dx = -10, dy = 3 decides
            // and counts as horizontal because 10 > 3.
            if (ax >= claimSlop || dy >= claimSlop) {
                decided = true;
                if (ev.getEventTime() - ev.getDownTime() >= NestedTouchScrollView.LONG_PRESS_MS) {
                    return yieldGesture(ev);
                }
                // A finger moving left (dx < 0) needs room to scroll toward the end, so direction
                // 1 is checked; moving right checks -1.
                if (ax > dy && canScrollHorizontally(dx < 0 ? 1 : -1)) {
                    claimed = true;
                    disallowParent();
                    ScrollInterceptHost host = ScrollInterceptHost.from(this);
                    if (host != null) host.onInnerGestureClaimed();
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A yielded gesture never gets here because it returned early, so only a claimed drag
            // reports its end.
            if (claimed) {
                claimed = false;
                ScrollInterceptHost host = ScrollInterceptHost.from(this);
                if (host != null) host.onInnerGestureEnded();
            }
        }

        // Every event that is not yielded, including the deciding move, still reaches
        // HorizontalScrollView.
        return super.dispatchTouchEvent(ev);
    }
}
