/*
 * Layout listener that reposts the holder's layoutChangeListener runnable on the item view
 * whenever the view changes size.
 */
package unnamed;

import android.view.View;

public final class RelayoutOnChangeListener implements View.OnLayoutChangeListener {
    public final ClockViewHolder holder;

    public RelayoutOnChangeListener(ClockViewHolder clock) {
        holder = clock;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only width and height are compared, so a pure move, such as left 0 to 10 with right 100
        // to 110, is ignored.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        ClockViewHolder clock = holder;
        final View view2 = clock.itemView;
        Runnable dispatchRunnable = clock.layoutChangeListener;
        // Removing the runnable before posting it keeps at most one copy pending across many
        // layout passes.
        view2.removeCallbacks(dispatchRunnable);
        view2.post(dispatchRunnable);
    }
}
