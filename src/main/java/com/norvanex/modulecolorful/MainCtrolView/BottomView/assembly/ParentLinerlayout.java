/*
 * Draggable row for bottom-bar items. Each view added through addDragView that implements
 * BottomItem gets its afterAddParent hook so it can size itself in the row.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvanex.modulebase.views.dragLinear.DragLinearLayout;

import unnamed.BottomItem;

public class ParentLinerlayout extends DragLinearLayout {

    private Context mContext;

    public ParentLinerlayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs);
    }

    public ParentLinerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentLinerlayout(Context context) {
        super(context);
    }

    /**
     * The hook runs only after super has added the child, so afterAddParent edits the layout
     * params the child holds in this parent.
     */
    @Override
    public void addDragView(View child, View dragHandle) {
        super.addDragView(child, dragHandle);
        if (child instanceof BottomItem) {
            ((BottomItem) child).afterAddParent();
        }
    }
}
