/*
 * Scrolls the dialog's scroll view so a child view shows with 24 dp of margin above and below.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class ScrollToViewRunnable implements Runnable {
    public final DownloadDialog owner;
    public final View view;

    public ScrollToViewRunnable(DownloadDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        View view = this.view;
        view.getDrawingRect(rect);
        DownloadDialog downloadDialog = this.owner;
        // Maps the view's rect into scroll-view coordinates; the padded top is clamped at 0, e.g.
        // top 30 with a 48 px margin becomes 0.
        downloadDialog.scrollView.offsetDescendantRectToMyCoords(view, rect);
        int dpToPx = downloadDialog.dpToPx(24);
        int i = rect.top;
        rect.top = Math.max(0, i - dpToPx);
        rect.bottom += dpToPx;
        downloadDialog.scrollView.requestChildRectangleOnScreen(view, rect, true);
    }
}
