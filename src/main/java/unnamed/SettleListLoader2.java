/*
 * Rebuilds the no-fresh activity's items from AppSettings' no-fresh list. Each entry becomes a
 * SettleActivityBean with id -1, type BUTTOM and an empty string. It then posts
 * SettleListSetupTask to the UI thread to show the list.
 */
package unnamed;

import browser.ui.activities.settle.NoFreshSettleActivity;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;

public final class SettleListLoader2 implements Runnable {
    public final NoFreshSettleActivity activity;

    public SettleListLoader2(final NoFreshSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int NO_FRESH_DEFAULT_INDEX = NoFreshSettleActivity.NO_FRESH_DEFAULT_INDEX;
        NoFreshSettleActivity noFreshSettleActivity = this.activity;
        ArrayList<SettleActivityBean> items = noFreshSettleActivity.items;
        if (items == null) {
            noFreshSettleActivity.items = new ArrayList<>();
        } else {
            // Clears the existing list rather than replacing it, so any holder of the same list
            // object sees the new contents.
            items.clear();
        }
        for (String str : AppSettings.getInstance().getNoFreshList()) {
            noFreshSettleActivity.items.add(new SettleActivityBean(-1, str, SettleAdapter.SettleItemType.BUTTOM, ""));
        }
        noFreshSettleActivity.runOnUiThread(new SettleListSetupTask(this));
    }
}
