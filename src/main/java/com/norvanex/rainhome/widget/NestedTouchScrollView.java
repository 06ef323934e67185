package com.norvanex.rainhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ScrollView;

import unnamed.ScrollInterceptHost;

/**
 * Vertical scroll view that keeps its parent from intercepting while it has
 * scroll range, tells the enclosing {@link ScrollInterceptHost} when it claims
 * a vertical drag, and gives up drags that start after a long press.
 */
public class NestedTouchScrollView extends ScrollView {

    /** Press time after which a starting drag is handed back instead of scrolled. */
    static final long LONG_PRESS_MS = 300L;

    private final int claimSlop;
    private float downX, downY;
    /**
     * True while the parent has been asked not to intercept touch events.
     */
    private boolean holding;
    private boolean decided;
    private boolean yielded;

    public NestedTouchScrollView(Context context) {
        this(context, null);
    }

    public NestedTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        claimSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void release() {
        // Does nothing unless this view is holding the parent off.
        if (holding) {
            holding = false;
            setParentDisallow(false);
        }
    }

    private void setParentDisallow(boolean disallow) {
        ViewParent p = getParent();
        if (p != null) p.requestDisallowInterceptTouchEvent(disallow);
    }

    /** Cancels this view's own handling, frees the parent and swallows the rest of the gesture. */
    private boolean yieldGesture(MotionEvent ev) {
        yielded = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        release();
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
            holding = false;
            // hold the parent off from the start while there is any vertical range
            if (canScrollVertically(1) || canScrollVertically(-1)) {
                holding = true;
                setParentDisallow(true);
            }
        } else if (yielded) {
            return true;
        } else if (action == MotionEvent.ACTION_MOVE && !decided) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = ev.getY() - downY;
            // Settled once, on the first move past the slop on either axis; later moves are not
            // rechecked.
            if (dx >= claimSlop || Math.abs(dy) >= claimSlop) {
                decided = true;
                // A drag that starts LONG_PRESS_MS or later after the press is cancelled here and
                // handed back.
                if (ev.getEventTime() - ev.getDownTime() >= LONG_PRESS_MS) {
                    return yieldGesture(ev);
                }
                // claim only a mainly vertical drag this view can follow
                if (Math.abs(dy) > dx && canScrollVertically(dy < 0 ? 1 : -1)) {
                    // dy < 0 is an upward finger, which scrolls toward the bottom, hence direction
                    // 1.
                    if (!holding) {
                        holding = true;
                        setParentDisallow(true);
                    }
                    ScrollInterceptHost host = ScrollInterceptHost.from(this);
                    if (host != null) host.onInnerGestureClaimed();
                } else {
                    // A sideways drag, or one toward an edge already reached, lets the parent
                    // intercept again.
                    release();
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // holding can come from ACTION_DOWN alone, so a tap without a drag also reports an end
            // to the host.
            if (holding) {
                holding = false;
                ScrollInterceptHost host = ScrollInterceptHost.from(this);
                if (host != null) host.onInnerGestureEnded();
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
