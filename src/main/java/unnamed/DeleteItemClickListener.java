package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.widget.HomeItemUpdater;

/** The settings' organize page: takes an item off the list and off the home page. */
public final class DeleteItemClickListener implements View.OnClickListener {
    public final HomeWidgetAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public DeleteItemClickListener(HomeWidgetAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= adapter.items.size()) {
            return;
        }
        HomeItem item = (HomeItem) adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        HomeItemUpdater updater = ((RainHomeSettings) adapter.listener.owner).hexListener;
        if (updater != null && item.getUrl() != null) {
            updater.homeView.removeIconLocally(item.getUrl());
        }
    }
}
