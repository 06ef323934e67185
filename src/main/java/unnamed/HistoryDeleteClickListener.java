package unnamed;

import android.view.View;

/**
 * Delete icon of a search-history row: asks the search popup to remove the row at the holder's
 * current position.
 */
public final class HistoryDeleteClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final SearchHistoryAdapter.SearchItemHolder holder;

    public HistoryDeleteClickListener(SearchHistoryAdapter adapter, SearchHistoryAdapter.SearchItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (adapter.listener != null && position != -1) {
            adapter.listener.activity.removeItem(position);
        }
    }
}
