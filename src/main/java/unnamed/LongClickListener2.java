/*
 * Long-press handler for a tab row that opens the tab menu, anchored on the row's card view or,
 * when that is null, on the whole item view.
 */
package unnamed;

import android.view.View;

public final class LongClickListener2 implements View.OnLongClickListener {
    public final TabListAdapter adapter;
    public final TabListAdapter.TabViewHolder holder;

    public LongClickListener2(final TabListAdapter tabListAdapter, final TabListAdapter.TabViewHolder tabViewHolder) {
        this.adapter = tabListAdapter;
        this.holder = tabViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TabListAdapter.TabViewHolder tabViewHolder = this.holder;
        int position = tabViewHolder.getBindingAdapterPosition();
        // Returning false leaves a long press on a row without an adapter position unconsumed.
        if (position == -1) {
            return false;
        }
        TabListAdapter tabListAdapter = this.adapter;
        View anchorView = tabViewHolder.cardRoot;
        if (anchorView == null) {
            anchorView = tabViewHolder.itemView;
        }
        TabListAdapter.showTabMenu(tabListAdapter, anchorView, position, false);
        return true;
    }
}
