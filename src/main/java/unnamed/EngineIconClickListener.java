package unnamed;

import android.view.View;

import com.norvanex.rainhome.beans.EngineItem;

/**
 * Tap on the AI search widget's engine icon: lists its engines below the icon; the chosen one is
 * stored under selectedengine and shown.
 */
public final class EngineIconClickListener implements View.OnClickListener {
    public final ImageViewHolder2 holder;

    public EngineIconClickListener(ImageViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SearchFilter<EngineItem> popup = new SearchFilter<EngineItem>(holder.context, holder.engines);
        popup.filter = new EngineItemMatcher(holder);
        popup.itemClickListener = item -> {
            holder.selectedUrl = item.getUrl();
            KeyValueStore2.put("selectedengine", item.getUrl());
            holder.refreshViews();
        };
        popup.show(v, 0, 0);
    }
}
