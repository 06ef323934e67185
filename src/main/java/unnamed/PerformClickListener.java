package unnamed;

import android.view.View;

/**
 * Forwards the click to the whole row, so the item view's own listener runs.
 */
public final class PerformClickListener implements View.OnClickListener {

    public final FolderViewHolder holder;

    public PerformClickListener(FolderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performClick();
    }
}
