/*
 * Keeps a parent from taking over touch gestures that start inside this list. On ACTION_DOWN it
 * asks the parent to stop intercepting, and on ACTION_UP it allows interception again, so an
 * enclosing scrolling container does not steal the drag while this list handles it. The
 * constructors only pass through to RecyclerView.
 */
package com.norvanex.modulefunc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ViewpageInnerRecyclerView extends RecyclerView {

    public ViewpageInnerRecyclerView(Context context) {
        super(context);
    }

    public ViewpageInnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewpageInnerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                try {
                    // getParent() returns null while the view is detached, and the try catches the
                    // resulting NullPointerException and logs it instead of crashing.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                try {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Super still decides whether this list itself intercepts; only the parent's interception
        // is changed above.
        return super.onInterceptTouchEvent(ev);
    }

}
