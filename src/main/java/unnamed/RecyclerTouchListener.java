/*
 * Stops the settings ViewPager from taking swipes while a finger is down on the RecyclerView, and
 * allows them again when the gesture ends.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final RainHomeSettings settings;

    public RecyclerTouchListener(RainHomeSettings rainHomeSettings) {
        this.settings = rainHomeSettings;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        RainHomeSettings rainHomeSettings = this.settings;
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; any other action leaves
        // the setting as it is.
        if (action == 0) {
            rainHomeSettings.viewPager.setUserInputEnabled(false);
        } else if (action == 1 || action == 3) {
            rainHomeSettings.viewPager.setUserInputEnabled(true);
        }
        // Returning false never intercepts, so the list still handles the touch itself.
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }
}
