/*
 * Scrolls the dialog's maxHeightScroll container so that a view is fully shown, with 24 dp of room
 * above and below it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class ScrollIntoViewRunnable implements Runnable {
    public final BookmarkEditDialog dialog;
    public final View view;

    public ScrollIntoViewRunnable(BookmarkEditDialog bookmarkEditDialog, View view) {
        this.dialog = bookmarkEditDialog;
        this.view = view;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        this.view.getDrawingRect(rect);
        this.dialog.maxHeightScroll.offsetDescendantRectToMyCoords(this.view, rect);
        int dpToPx = this.dialog.dpToPx(24);
        // The top is clamped at 0: a rect at top 10 px with 72 px of padding becomes 0, not -62.
        rect.top = Math.max(0, rect.top - dpToPx);
        rect.bottom += dpToPx;
        this.dialog.maxHeightScroll.requestChildRectangleOnScreen(this.view, rect, true);
    }
}
