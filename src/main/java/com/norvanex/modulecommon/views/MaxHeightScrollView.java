/*
 * ScrollView that never measures taller than a pixel limit, read from the maxHeight attribute or
 * given to setMaxHeight. A limit of 0 or less leaves the ScrollView's normal measuring in place.
 */
package com.norvanex.modulecommon.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norvanex.modulecommon.R;

public class MaxHeightScrollView extends ScrollView {
    private int mMaxHeight;

    /**
     * Without attributes the limit stays 0, so the view behaves like a plain ScrollView until
     * setMaxHeight is called.
     */
    public MaxHeightScrollView(Context context) {
        super(context);
    }
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // match_parent and wrap_content are accepted here but come back negative, so they leave
        // the limit inactive; a missing attribute keeps 0.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int hSize = MeasureSpec.getSize(heightMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (hMode) {
                case MeasureSpec.AT_MOST:
                case MeasureSpec.EXACTLY:
                    // For example, with a limit of 500: AT_MOST 900 becomes 500, EXACTLY 300 stays
                    // 300, and UNSPECIFIED becomes 500.
                    hSize = Math.min(hSize, mMaxHeight);
                    break;
                case MeasureSpec.UNSPECIFIED:
                default:
                    hSize = mMaxHeight;
            }
            // A fixed EXACTLY size is preserved; AT_MOST and UNSPECIFIED both become AT_MOST,
            // letting short content measure below the limit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(hSize, hMode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the MaxHeight to a given value (in pixels)
     *
     * @param maxHeight Max heigh of this view
     */
    public void setMaxHeight(int maxHeight) {
        // Clamps negatives to 0, which disables the limit, and skips requestLayout when the value
        // is unchanged.
        maxHeight = Math.max(0, maxHeight);

        if (mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }
}
