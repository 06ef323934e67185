package unnamed;

import com.norvanex.geckomainbase.PasswordBlockListActivity;

import java.util.HashSet;

/**
 * Background task of the block-list screen. Kind 1 writes the activity's current blockedItems
 * back to SAVEPWBLOCK, where PasswordStore.getBlockList reads them.
 */
public final class BlockListTask implements Runnable {
    public final PasswordBlockListActivity activity;
    public final int kind;

    public BlockListTask(PasswordBlockListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            HashSet<String> blocked = new HashSet<>(activity.blockedItems);
            MmkvPrefs.putString("SAVEPWBLOCK", GsonProvider.getInstance().getGson().toJson(blocked));
        }
    }
}
