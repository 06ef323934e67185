/*
 * Orders rectangles for a spanned grid layout by position along its orientation: vertical sorts by
 * top then left, horizontal by left then top, with right and then bottom breaking remaining ties.
 * The orientation is read from the layout info on every compare, so a change takes effect on the
 * next sort.
 */
package unnamed;

import android.graphics.Rect;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;

import java.util.Comparator;

public final class RectOrderComparator implements Comparator {
    /**
     * Supplies the orientation through its b_3 field.
     */
    public final com.arasthel.spannedgridlayoutmanager.a layoutInfo;

    public RectOrderComparator(com.arasthel.spannedgridlayoutmanager.a layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Rect rect = (Rect) obj;
        Rect rect2 = (Rect) obj2;
        SpannedGridLayoutManager.b bVar = this.layoutInfo.b_3;
        switch (bVar) {
            case VERTICAL:
                int i = rect.top;
                int i2 = rect2.top;
                // Ties on both coordinates fall back to right then bottom; only equal rects compare as 0.
                return i == i2 ? rect.left != rect2.left ? (rect.left < rect2.left ? -1 : 1) : tieBreak(rect, rect2) : i < i2 ? -1 : 1;
            case HORIZONTAL:
                int i3 = rect.left;
                int i4 = rect2.left;
                // Example: two rects with left 0 and tops 100 and 50; equal lefts, so the one at
                // top 50 sorts first.
                return i3 == i4 ? rect.top != rect2.top ? (rect.top < rect2.top ? -1 : 1) : tieBreak(rect, rect2) : i3 < i4 ? -1 : 1;
            default:
                // The return of 0 is reached only if unexpected returns normally.
                BranchErrors.unexpected();
                return 0;
        }
    }

    /**
     * Used only when both primary coordinates are equal; compares right, then bottom, so only
     * identical rects give 0.
     */
    private static int tieBreak(Rect a, Rect b) {
        if (a.right != b.right) {
            return Integer.compare(a.right, b.right);
        }
        return Integer.compare(a.bottom, b.bottom);
    }
}
