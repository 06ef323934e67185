/*
 * Handles taps on the block list in one of two modes, chosen by the adapter's isEditMode. In edit
 * mode a tap flips that row's entry in the adapter's selection map, redraws the list and refreshes
 * the select-all label. Otherwise it shows a confirmation dialog whose button handler,
 * PasswordDeleteConfirmListener, receives this listener and the tapped position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.norvanex.geckomainbase.PasswordBlockListActivity;
import com.norvanex.geckomainbase.PwDeleteAdapter;
import com.norvanex.modulemain.R;

import java.util.Map;

public final class PasswordItemClickListener implements AdapterView.OnItemClickListener {
    public final PasswordListUpdater updater;

    public PasswordItemClickListener(final PasswordListUpdater u) {
        this.updater = u;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PasswordBlockLoader loader = this.updater.loader;
        PasswordBlockListActivity activity = loader.activity;
        PwDeleteAdapter adapter = activity.deleteAdapter;
        if (adapter.isEditMode) {
            final Map<Integer, Boolean> selectMap = adapter.selectionMap;
            // Rows not yet touched have no map entry, so getOrDefault treats them as unselected.
            // For example, a first tap on row 3 stores true and a second tap stores false.
            boolean current = selectMap.getOrDefault(position, Boolean.FALSE).booleanValue();
            loader.activity.deleteAdapter.selectionMap.put(position, !current);
            loader.activity.deleteAdapter.notifyDataSetChanged();
            loader.activity.updateSelectAllLabel();
        } else {
            PasswordBlockListActivity activity2 = this.updater.loader.activity;
            ClipboardUtil.showConfirm(activity2.swipeActivity,
                    R.string.tip,
                    R.string.download_delete_waring,
                    new PasswordDeleteConfirmListener(this, position));
        }
    }
}
