package unnamed;

import android.view.View;

/**
 * Scrolling the hot list: the card expands once the list leaves the top, and near the end 15 more
 * rows are shown.
 */
public final class ItemsScrollListener implements View.OnScrollChangeListener {
    public final HotSearchViewHolder holder;

    public ItemsScrollListener(HotSearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        holder.scrollY = scrollY;
        holder.setExpanded(scrollY > holder.dpToPx(8.0F));
        if (holder.itemsContainer != null
                && scrollY + v.getHeight() >= holder.itemsContainer.getHeight() - holder.dpToPx(48.0F)) {
            holder.maxVisibleItems += 15;
            holder.scheduleUpdate();
        }
        View root = holder.itemView;
        root.removeCallbacks(holder.updateTask);
        root.post(holder.updateTask);
    }
}
