/*
 * GridLayoutManager that catches and logs any exception thrown while laying out children, so a
 * failed layout pass doesn't end the app. The constructors only forward to the base class.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(int spanCount) {
        // Builds with a null Context; the span count still sets how many spans each row or column
        // has.
        super(null, spanCount);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(Context context,
                                        AttributeSet attrs,
                                        int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Swallows layout exceptions caused by inconsistent adapter updates
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // The exception is only printed, not rethrown, so the interrupted pass simply ends for
            // that layout.
            e.printStackTrace();
        }
    }
}
