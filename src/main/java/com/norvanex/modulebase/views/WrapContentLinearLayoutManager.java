/*
 * LinearLayoutManager that catches and logs any exception thrown while laying out children instead
 * of letting it end the app. Otherwise it only forwards to the base constructors.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(int orientation) {
        // Uses a null Context and a non-reversed layout in the given orientation.
        super(null, orientation, false);
    }

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context,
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
            // The exception is only printed, not rethrown, so the layout pass stops where it
            // failed for that frame.
            e.printStackTrace();
        }
    }
}
