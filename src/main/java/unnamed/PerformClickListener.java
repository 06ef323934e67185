/*
 * Passes a click on a child view to the holder's item view, so the row's own click handling runs.
 */
package unnamed;

import android.view.View;

public final class PerformClickListener implements View.OnClickListener {

    public final BookmarkAdapter.FolderViewHolder holder;

    public PerformClickListener(BookmarkAdapter.FolderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.itemView.performClick();
    }
}
