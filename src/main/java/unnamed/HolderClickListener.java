package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item click of a home page cell: reports the item at the holder's current position to the
 * adapter's item click listener. Clicks while the position is pending are ignored.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public HolderClickListener(HomeAdapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        HomeAdapter.ItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(adapter.items.get(position), position);
        }
    }
}
