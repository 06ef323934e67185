/*
 * Fixed two-page adapter over a HistoryPanel: each position is its own view type, type 0 wraps the
 * panel's webList and every other type its videoList, and binding does nothing since those views
 * already exist.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final HistoryPanel panel;

    public SectionAdapter(final HistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryPanel panel = this.panel;
        if (viewType == 0) {
            return new SectionHeaderHolder(panel.webList);
        }
        return new SectionItemHolder(panel.videoList);
    }
}
