package unnamed;

import com.norvanex.moduletheme.ThemeManager;
import com.norvanex.moduletheme.adapters.HomeGridBaseAdapter;

/**
 * Runs on the UI thread after the home icons were loaded: the first run builds the grid adapter
 * and binds the listeners, later runs only notify the adapter.
 */
public final class UiRefreshRunnable implements Runnable {
    public final HomeFragment2 owner;

    public UiRefreshRunnable(final HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HomeFragment2 fragment = this.owner;
        if (fragment.gridView == null) {
            return;
        }
        if (fragment.gridAdapter == null) {
            fragment.gridAdapter = (HomeGridBaseAdapter) ThemeManager.getInstance()
                    .createAdapter(fragment.hostContext, fragment.launcherIcons, 0);
            fragment.gridView.setAdapter(fragment.gridAdapter);
            fragment.bindListeners();
            fragment.bindLogoListeners();
        } else {
            fragment.gridAdapter.notifyDataSetChanged();
        }
    }
}
