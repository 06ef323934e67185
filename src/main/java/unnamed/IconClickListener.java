package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.widget.HomeItemUpdater;

/** A common icon in the settings: puts it on the home page, or takes it off again. */
public final class IconClickListener implements View.OnClickListener {
    public final RainHomeSettings.IconAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public IconClickListener(RainHomeSettings.IconAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        HomeItem item = (HomeItem) adapter.items.get(position);
        HomeItemUpdater updater = ((RainHomeSettings) adapter.callback.owner).hexListener;
        String url = item.getUrl();
        if (adapter.selectedUrls.contains(url)) {
            adapter.selectedUrls.remove(url);
            if (updater != null) {
                updater.homeView.removeIconLocally(url);
            }
        } else {
            adapter.selectedUrls.add(url);
            if (updater != null) {
                updater.addHomeItem(item);
            }
        }
        adapter.notifyItemChanged(position);
    }
}
