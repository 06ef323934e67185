package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the drawer from taking the touches of the menu grid, so the grid scrolls and its items
 * take their clicks.
 */
public final class PageMenuTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
