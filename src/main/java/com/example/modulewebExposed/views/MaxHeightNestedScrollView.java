/*
 * Nested scroll view whose measured height can be capped. setMaxHeight stores a non-negative pixel
 * cap and requests layout, and onMeasure rewrites the incoming height spec before the base measure
 * runs. A cap of zero, the initial value, disables the limit.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MaxHeightNestedScrollView extends NestedScrollView {
    /**
     * Height cap in pixels; zero means no cap, and negative values are never stored.
     */
    private int mMaxHeight;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxHeightNestedScrollView(Context context) {
        super(context);
    }

    /**
     * Clamps the height of this view to the maximum height if
     * a maximum height is set and the base implementation would result in
     * a larger height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            final int height = MeasureSpec.getSize(heightMeasureSpec);
            // Despite its name, this holds the mode of the height spec.
            final int widthMode = MeasureSpec.getMode(heightMeasureSpec);
            final int heightMode;
            final int heightSize;

            // Example: a parent offering AT_MOST 1200 with a cap of 800 gives AT_MOST 800, while
            // EXACTLY 500 stays EXACTLY 500 because it is under the cap.
            switch (widthMode) {
                case MeasureSpec.EXACTLY:
                    heightMode = MeasureSpec.EXACTLY;
                    heightSize = Math.min(height, mMaxHeight);
                    break;
                case MeasureSpec.AT_MOST:
                    heightMode = MeasureSpec.AT_MOST;
                    heightSize = Math.min(height, mMaxHeight);
                    break;
                default:
                // With no limit from the parent, the cap becomes an upper bound, so 2000px of
                // content with an 800 cap measures at most 800.
                case MeasureSpec.UNSPECIFIED:
                    heightMode = MeasureSpec.AT_MOST;
                    heightSize = mMaxHeight;
                    break;
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param px The maximum height, in pixels.
     */
    public void setMaxHeight(int px) {
        px = Math.max(0, px);
        // An unchanged value skips a needless layout pass; for example -5 is clamped to 0 and
        // ignored if there is already no cap.
        if (mMaxHeight == px) {
            return;
        }
        mMaxHeight = px;
        requestLayout();
    }
}
