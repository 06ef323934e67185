package unnamed;

import android.view.View;

/**
 * Close button of a tab row: closes the tab the row shows now.
 */
public final class TabItemClickListener2 implements View.OnClickListener {
    public final TabListAdapter adapter;
    public final TabListAdapter.TabViewHolder holder;

    public TabItemClickListener2(TabListAdapter adapter, TabListAdapter.TabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.removeTab(this.holder.getBindingAdapterPosition());
    }
}
