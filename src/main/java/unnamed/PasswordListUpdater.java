/*
 * Applies a freshly loaded block list on the UI thread. It replaces both the full and the filtered
 * item lists, shows either the empty-state view or the list view, and builds a new PwDeleteAdapter
 * over the filtered list. It also installs a PasswordItemClickListener that keeps a reference back
 * to this updater, which later handlers use to reach the loader and activity.
 */
package unnamed;

import android.view.View;

import com.norvanex.geckomainbase.PasswordBlockListActivity;
import com.norvanex.geckomainbase.PwDeleteAdapter;

import java.util.ArrayList;

public final class PasswordListUpdater implements Runnable {
    public final ArrayList list;

    public PasswordListUpdater(final PasswordBlockLoader loader, final ArrayList list) {
        this.loader = loader;
        this.list = list;
    }

    public final PasswordBlockLoader loader;

    @Override
    public final void run() {
        PasswordBlockListActivity activity = loader.activity;
        // Clearing before addAll replaces the contents instead of appending, so a reload does not
        // duplicate entries. filteredItems is then reset to the full list, dropping any search
        // filter.
        activity.blockedItems.clear();
        activity.blockedItems.addAll(list);
        activity.filteredItems.clear();
        activity.filteredItems.addAll(activity.blockedItems);
        View v = activity.emptyState;
        if (v != null) {
            // 0 is View.VISIBLE and 8 is View.GONE. The empty view shows only when no items
            // remain, and the list view gets the opposite state.
            v.setVisibility(activity.filteredItems.isEmpty() ? 0 : 8);
        }
        v = activity.listView2;
        if (v != null) {
            v.setVisibility(!activity.filteredItems.isEmpty() ? 0 : 8);
        }
        activity.deleteAdapter = new PwDeleteAdapter(activity.swipeActivity, activity.filteredItems);
        activity.listView2.setAdapter(activity.deleteAdapter);
        activity.listView2.setOnItemClickListener(new PasswordItemClickListener(this));
    }
}
