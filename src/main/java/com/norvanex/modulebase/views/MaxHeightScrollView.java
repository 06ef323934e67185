/*
 * Caps a ScrollView's height the same way, reading the maxHeight attribute from the
 * MaxHeightRecyclerView styleable so one attribute serves both views. Unlike the list,
 * setMaxHeight requests a new layout so a changed cap applies at once; the one-argument
 * constructor starts with no cap.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norvanex.modulebase.R;

public class MaxHeightScrollView extends ScrollView {
    private int mMaxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attr) {
        super(context, attr);
        initialize(context, attr);
    }

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initialize(context, attr);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A positive cap replaces the parent's height spec with AT_MOST mMaxHeight, so content
        // taller than the cap scrolls inside it.
        if (mMaxHeight > 0)
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

}
