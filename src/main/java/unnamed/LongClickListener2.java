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
        int c2 = tabViewHolder.getBindingAdapterPosition();
        // Returning false for position -1 leaves the long click unconsumed.
        if (c2 == -1) {
            return false;
        }
        TabListAdapter tabListAdapter = this.adapter;
        View view2 = tabViewHolder.cardRoot;
        // The menu anchors on cardRoot, falling back to field a when cardRoot is null.
        if (view2 == null) {
            view2 = tabViewHolder.itemView;
        }
        TabListAdapter.showTabMenu(tabListAdapter, view2, c2, false);
        return true;
    }
}
