/*
 * Listener for the search settings dialog's service list. Item clicks do nothing. The delete-click
 * callback adds the service at that position to the favorites, updates both adapters and tells the
 * optional listener; a service already added only shows a toast.
 */
package unnamed;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.views.NewV2View;

public final class NewsItemSelectionListener implements SourceEditAdapter.SourceEditListener {
    public final SearchSettingsDialog adapter;

    public NewsItemSelectionListener(final SearchSettingsDialog adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(final int n) {
    }

    @Override
    public final void onDeleteClick(final int n) {
        // Adds the service to the favorites unless it is already there.
        if (!this.adapter.services.get(n).isLocalHave()) {
            this.adapter.favorites.add(this.adapter.services.get(n));
            // Setting this flag makes a second click on the same service take the toast branch, so
            // no duplicate is added.
            this.adapter.services.get(n).setLocalHave(true);
            // The new favorite is the last entry, so its index is size minus one. For example, 3
            // favorites after the add gives position 2.
            this.adapter.favoritesAdapter.notifyItemRangeInserted(this.adapter.favorites.size() - 1, 1);
            this.adapter.serviceAdapter.notifyItemChanged(n);
            final SearchSettingsDialog adapter = this.adapter;
            final NewV2View.ViewCallback listener = adapter.listener;
            // With no listener set, only the two lists and their adapters change.
            if (listener != null) {
                listener.onDataLoaded(adapter.favorites);
            }
        }
        else {
            ToastUtils.postToast(this.adapter.context.getString(R.string.riyaohave));
        }
    }
}
