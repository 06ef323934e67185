package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Scrolls the settings dialog's scroll view so the focused field shows with 24 dp above and below it.
 */
public final class DialogViewRunnable implements Runnable {
    public final SearchSettingsDialog owner;
    public final View view;
    public final int mode;

    public DialogViewRunnable(SearchSettingsDialog owner, View view, int mode) {
        this.owner = owner;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (owner.scrollView == null) {
            return;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        owner.scrollView.offsetDescendantRectToMyCoords(view, rect);
        int margin = ScreenUtils.dpToPx(24);
        rect.top = Math.max(0, rect.top - margin);
        rect.bottom += margin;
        owner.scrollView.requestChildRectangleOnScreen(view, rect, true);
    }
}
