/*
 * Non-draggable LinearLayout for bottom-bar items. It calls afterAddParent on each BottomItem
 * added through addView(View) or addView(View, int), and takes its background color through
 * BackgroundColorTarget.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BottomItem;
import unnamed.BackgroundColorTarget;

public class ParentNoDragLinerlayout extends LinearLayout implements BackgroundColorTarget {

    private Context mContext;

    public ParentNoDragLinerlayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs);
    }

    public ParentNoDragLinerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentNoDragLinerlayout(Context context) {
        super(context);
    }


    /**
     * Only these two addView overloads trigger the hook; adding a child with explicit LayoutParams
     * skips afterAddParent.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        if (child instanceof BottomItem) {
            ((BottomItem) child).afterAddParent();
        }
    }

    /**
     * Passes the color straight to setBackgroundColor, including 0.
     */
    @Override
    public void setmBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        if (child instanceof BottomItem) {
            ((BottomItem) child).afterAddParent();
        }
    }
}
