/*
 * Gives each RecyclerView item the full spacing below it and half of it on each side.
 */
package com.norvanex.rainhome.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int i = this.spacing;
        rect.bottom = i;
        // Integer division: spacing 9 gives 4 on each side, so neighbours end up 8 apart.
        rect.left = i / 2;
        rect.right = i / 2;
    }
}
