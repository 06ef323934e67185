/*
 * Dialog button handler that deletes one block-list entry after confirmation. It reaches the
 * activity through the listener → updater → loader chain. It looks up the entry text at the stored
 * position, removes it from the full list, starts BlockListTask on the thread pool, then resets
 * the search so the shown list is rebuilt.
 */
package unnamed;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.geckomainbase.PasswordBlockListActivity;

public final class PasswordDeleteConfirmListener implements OnDialogButtonClickListener {
    public final PasswordItemClickListener itemListener;

    public PasswordDeleteConfirmListener(final PasswordItemClickListener l, final int position) {
        this.itemListener = l;
        this.position = position;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        PasswordItemClickListener listener = this.itemListener;
        PasswordListUpdater updater = listener.updater;
        // The position indexes filteredItems, not blockedItems, so the removal below goes by
        // value. With duplicate strings, remove drops only one equal instance.
        String toDelete = updater.loader.activity.filteredItems.get(this.position);
        updater.loader.activity.blockedItems.remove(toDelete);
        PasswordBlockListActivity activity = updater.loader.activity;
        // BlockListTask gets the activity and the flag 1, and runs on the shared thread pool
        // instead of inside this click callback.
        GeekThreadPools.executeWithGeekThreadPool(new BlockListTask(activity, 1));
        updater.loader.activity.onSearchCleared();
        return false;
    }

    public final int position;
}
