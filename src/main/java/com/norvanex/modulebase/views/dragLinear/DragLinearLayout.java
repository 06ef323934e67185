package com.norvanex.modulebase.views.dragLinear;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children added through addDragView can be reordered: a long press on the
 * child's handle picks it up, moving the finger carries it along the layout's orientation, and it
 * swaps places with a neighbour once it passes that neighbour's middle.
 */
public class DragLinearLayout extends LinearLayout {

    private View dragged;
    private float lastPos;

    public DragLinearLayout(Context context) {
        super(context);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDragView(View child, View dragHandle) {
        addView(child);
        dragHandle.setOnLongClickListener(v -> {
            dragged = child;
            child.setAlpha(0.6f);
            return true;
        });
    }

    private float pos(MotionEvent ev) {
        return getOrientation() == HORIZONTAL ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastPos = pos(ev);
        }
        return dragged != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float p = pos(ev);
                int index = indexOfChild(dragged);
                boolean forward = p > lastPos;
                int other = forward ? index + 1 : index - 1;
                if (other >= 0 && other < getChildCount()) {
                    View neighbour = getChildAt(other);
                    float mid = getOrientation() == HORIZONTAL
                            ? neighbour.getLeft() + neighbour.getWidth() / 2f
                            : neighbour.getTop() + neighbour.getHeight() / 2f;
                    if (forward ? p > mid : p < mid) {
                        removeViewAt(index);
                        addView(dragged, other);
                    }
                }
                lastPos = p;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged.setAlpha(1f);
                dragged = null;
                return true;
            default:
                return true;
        }
    }
}
