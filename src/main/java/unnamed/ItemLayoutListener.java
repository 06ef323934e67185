package unnamed;

import android.view.View;

/**
 * A hot list row changed its bounds: the fade below the list is checked again.
 */
public final class ItemLayoutListener implements View.OnLayoutChangeListener {
    public final HotSearchViewHolder holder;

    public ItemLayoutListener(HotSearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            View root = holder.itemView;
            root.removeCallbacks(holder.updateTask);
            root.post(holder.updateTask);
        }
    }
}
