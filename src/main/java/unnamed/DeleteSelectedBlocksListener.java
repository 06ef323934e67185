package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.geckomainbase.PasswordBlockListActivity;
import com.pelvivel.thread.GeekThreadPools;

import java.util.ArrayList;

/**
 * Confirm handler of the block list's edit mode: removes the selected entries, stores the rest
 * and redraws the filtered list.
 */
public final class DeleteSelectedBlocksListener implements OnDialogButtonClickListener {
    public final PasswordBlockListActivity activity;
    public final ArrayList<String> selected;

    public DeleteSelectedBlocksListener(PasswordBlockListActivity activity, ArrayList<String> selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        activity.blockedItems.removeAll(selected);
        GeekThreadPools.executeWithGeekThreadPool(new BlockListTask(activity, 1));
        activity.deleteAdapter.selectionMap.clear();
        activity.onSearchCleared();
        activity.updateSelectAllLabel();
        return false;
    }
}
