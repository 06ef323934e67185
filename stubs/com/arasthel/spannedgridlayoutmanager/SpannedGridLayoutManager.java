// Stand-in for com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager (Arasthel's
// SpannedGridLayoutManager 3.x, not served): a grid whose items may cover several cells. Each item
// takes the first free place, row by row (VERTICAL) or column by column (HORIZONTAL); cells are
// square unless an aspect ratio (height / width) is set, with optional spacing between them.
package com.arasthel.spannedgridlayoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public static class SpanSizeLookup {
        private final Function1<Integer, SpanSize> lookupFunction;

        public SpanSizeLookup(Function1<Integer, SpanSize> lookupFunction) {
            this.lookupFunction = lookupFunction;
        }

        public SpanSize getSpanSize(int position) {
            return lookupFunction == null ? new SpanSize(1, 1) : lookupFunction.invoke(position);
        }
    }

    private final Orientation orientation;
    private final int spans;
    private SpanSizeLookup spanSizeLookup;
    private float aspectRatio = 1f;
    private int spacing;
    private int scroll;
    private int contentSize;
    private final List<Rect> rects = new ArrayList<>();

    public SpannedGridLayoutManager(Orientation orientation, int spans) {
        this.orientation = orientation;
        this.spans = Math.max(1, spans);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
        requestLayout();
    }

    /** Cell height / width (VERTICAL) or width / height (HORIZONTAL). */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio > 0 ? ratio : 1f;
        requestLayout();
    }

    /** Space in pixels between neighbouring cells. */
    public void setSpacing(int spacing) {
        this.spacing = Math.max(0, spacing);
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == Orientation.VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == Orientation.HORIZONTAL;
    }

    /** Cells taken so far, as "line,span" keys; lines run along the scroll direction. */
    private void computeRects(int itemCount) {
        rects.clear();
        Set<Long> taken = new HashSet<>();
        int line = 0;
        int span = 0;
        int lines = 0;
        for (int pos = 0; pos < itemCount; pos++) {
            SpanSize size = spanSizeLookup == null ? new SpanSize(1, 1) : spanSizeLookup.getSpanSize(pos);
            int across = Math.min(spans, Math.max(1, orientation == Orientation.VERTICAL ? size.getWidth() : size.getHeight()));
            int along = Math.max(1, orientation == Orientation.VERTICAL ? size.getHeight() : size.getWidth());
            // first free place at or after the cursor
            while (!fits(taken, line, span, across, along)) {
                span++;
                if (span + across > spans) {
                    span = 0;
                    line++;
                }
            }
            for (int l = line; l < line + along; l++) {
                for (int s = span; s < span + across; s++) {
                    taken.add(((long) l << 32) | s);
                }
            }
            rects.add(new Rect(span, line, span + across, line + along));
            lines = Math.max(lines, line + along);
        }
        contentSize = lines;
    }

    private boolean fits(Set<Long> taken, int line, int span, int across, int along) {
        if (span + across > spans) {
            return false;
        }
        for (int l = line; l < line + along; l++) {
            for (int s = span; s < span + across; s++) {
                if (taken.contains(((long) l << 32) | s)) {
                    return false;
                }
            }
        }
        return true;
    }

    private int crossSize() {
        return orientation == Orientation.VERTICAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int cellAcross() {
        return Math.max(0, (crossSize() - spacing * (spans - 1)) / spans);
    }

    private int cellAlong() {
        return Math.round(cellAcross() * aspectRatio);
    }

    private int totalAlong() {
        return contentSize == 0 ? 0 : contentSize * cellAlong() + (contentSize - 1) * spacing;
    }

    private int visibleAlong() {
        return orientation == Orientation.VERTICAL
                ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            rects.clear();
            contentSize = 0;
            scroll = 0;
            return;
        }
        computeRects(count);
        scroll = Math.max(0, Math.min(scroll, totalAlong() - visibleAlong()));
        int a = cellAcross();
        int b = cellAlong();
        for (int pos = 0; pos < count; pos++) {
            Rect r = rects.get(pos);
            View v = recycler.getViewForPosition(pos);
            addView(v);
            int w = r.width() * a + (r.width() - 1) * spacing;
            int h = r.height() * b + (r.height() - 1) * spacing;
            int x = r.left * (a + spacing);
            int y = r.top * (b + spacing) - scroll;
            if (orientation == Orientation.VERTICAL) {
                v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                layoutDecorated(v, getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            } else {
                v.measure(View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY));
                layoutDecorated(v, getPaddingLeft() + y, getPaddingTop() + x, getPaddingLeft() + y + h, getPaddingTop() + x + w);
            }
        }
    }

    private int scrollBy(int delta) {
        int max = Math.max(0, totalAlong() - visibleAlong());
        int target = Math.max(0, Math.min(max, scroll + delta));
        int moved = target - scroll;
        scroll = target;
        if (orientation == Orientation.VERTICAL) {
            offsetChildrenVertical(-moved);
        } else {
            offsetChildrenHorizontal(-moved);
        }
        return moved;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // wrap_content along the scroll direction takes the grid's full length
        int along = orientation == Orientation.VERTICAL ? heightSpec : widthSpec;
        if (View.MeasureSpec.getMode(along) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int across = orientation == Orientation.VERTICAL ? View.MeasureSpec.getSize(widthSpec) : View.MeasureSpec.getSize(heightSpec);
        computeRects(state.getItemCount());
        int pad = orientation == Orientation.VERTICAL ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int cellA = Math.max(0, (across - pad - spacing * (spans - 1)) / spans);
        int cellB = Math.round(cellA * aspectRatio);
        int total = contentSize == 0 ? 0 : contentSize * cellB + (contentSize - 1) * spacing;
        int size = total + (orientation == Orientation.VERTICAL ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        if (View.MeasureSpec.getMode(along) == View.MeasureSpec.AT_MOST) {
            size = Math.min(size, View.MeasureSpec.getSize(along));
        }
        if (orientation == Orientation.VERTICAL) {
            setMeasuredDimension(across, size);
        } else {
            setMeasuredDimension(size, across);
        }
    }
}
