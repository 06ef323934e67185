/*
 * Grid layout manager that keeps a RecyclerView's layout pass from crashing when the base layout
 * throws an IndexOutOfBoundsException.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearGridManagerWrapper extends GridLayoutManager {

    /**
     * Only the four-argument XML constructor exists, so it cannot be created in code with just a
     * span count.
     */
    public LinearGridManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Logs and ignores index errors raised by the base implementation
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass simply ends here and nothing is retried.
            e.printStackTrace();
        }
    }
}
