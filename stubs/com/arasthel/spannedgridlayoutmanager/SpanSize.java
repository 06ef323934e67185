// Stand-in for com.arasthel.spannedgridlayoutmanager.SpanSize (Arasthel's SpannedGridLayoutManager,
// not served): how many columns (width) and rows (height) one item covers.
package com.arasthel.spannedgridlayoutmanager;

public class SpanSize {
    private final int width;
    private final int height;

    public SpanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
