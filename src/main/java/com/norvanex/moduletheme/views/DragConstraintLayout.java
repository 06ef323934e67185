/*
 * Wraps a ConstraintLayout so it takes the whole touch stream and hands each event to a
 * DragHelper. onInterceptTouchEvent claims every gesture and blocks the parent on ACTION_DOWN.
 * While the finger moves it compares each event with the previous one stored in lastX and lastY.
 * onTouchEvent feeds the helper, then sends each move back through onInterceptTouchEvent, so the
 * parent-release check keeps running after the gesture is claimed.
 */
package com.norvanex.moduletheme.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.DragCallback;
import unnamed.DragHelper;

public class DragConstraintLayout extends ConstraintLayout {
    /**
     * Both real constructors create this with 1.0F and a fresh DragCallback; onTouchEvent passes
     * it every event before the switch runs.
     */
    public final DragHelper dragHelper;
    /**
     * Stores the previous event's view-local coordinates, rewritten on every call, so move deltas
     * are per event rather than from the down point.
     */
    public int lastX;
    public int lastY;

    public DragConstraintLayout(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);
        this.dragHelper = DragHelper.create(this, 1.0F, new DragCallback());
    }

    public DragConstraintLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        // defStyleAttr is dropped here, and the helper comes from the two-argument constructor.
        this(context, attrs);
    }

    public DragConstraintLayout(Context context) {
        super(context);
        this.dragHelper = DragHelper.create(this, 1.0F, new DragCallback());
    }

    /**
     * Always intercepts; on a mostly horizontal move the parent is allowed to intercept again.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: moving from (100,50) to (130,60) gives xx=30 and yy=10, so the move is
                // horizontal and the parent may take over; a tie does not count.
                int xx = x - lastX;
                int yy = y - lastY;
                if (Math.abs(xx) > Math.abs(yy)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        this.lastX = x;
        this.lastY = y;
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.dragHelper.processTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Once intercepted, moves arrive here rather than in onInterceptTouchEvent.
                onInterceptTouchEvent(event);
                break;

            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_POINTER_DOWN:

            case MotionEvent.ACTION_POINTER_UP:

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;

        }

        // The drag helper has already seen the event, and the return value of super decides
        // whether the event counts as consumed.
        return super.onTouchEvent(event);
    }

}
