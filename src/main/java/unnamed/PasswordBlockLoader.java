/*
 * Reads the block list from PasswordStore on whichever thread runs this task. It then posts a
 * PasswordListUpdater that carries the list to the activity's UI thread.
 */
package unnamed;

import com.norvanex.geckomainbase.PasswordBlockListActivity;

import java.util.ArrayList;

public final class PasswordBlockLoader implements Runnable {
    public final PasswordBlockListActivity activity;

    public PasswordBlockLoader(final PasswordBlockListActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        final ArrayList<String> itemsFromSP = PasswordStore.getBlockList();
        activity.runOnUiThread(new PasswordListUpdater(this, itemsFromSP));
    }
}
