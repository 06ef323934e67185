/*
 * Caps a RecyclerView's height at maxHeight by turning the height spec into AT_MOST maxHeight
 * before the normal measure, so a list shorter than the cap keeps its content height. The cap is
 * read from the maxHeight attribute in the two constructors that take attributes; the one-argument
 * constructor leaves it at 0, which means no cap.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Height cap in px. Zero or a negative value, including the match_parent (-1) and wrap_content
     * (-2) that getLayoutDimension can return, leaves measuring unchanged. Assigning the field
     * does not request a new layout.
     */
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        a.recycle();

    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // An exception thrown while measuring is logged and dropped, so a list whose size was
        // already set (as the auto-measuring layout managers set it first) keeps its place.
        try {
            // The parent's spec is replaced rather than combined. With maxHeight 600, an EXACTLY
            // 1000 spec becomes AT_MOST 600, and a parent offering only 400 also lets the list
            // grow to 600.
            if (maxHeight > 0)
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, heightSpec);
        } catch (Exception e) {
            Log.w("MaxHeightRecyclerView", "measuring failed", e);
        }
    }
}
