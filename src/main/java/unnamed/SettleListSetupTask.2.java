package unnamed;

import browser.ui.activities.settle.NoFreshSettleActivity;

/**
 * This is the UI-thread half of the load. It refreshes the adapter and attaches the row click
 * handler.
 */
public final class SettleListSetupTask implements Runnable {
    public final SettleListLoader2 loader;

    public SettleListSetupTask(final SettleListLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        NoFreshSettleActivity noFreshSettleActivity = this.loader.activity;
        int NO_FRESH_DEFAULT_INDEX = NoFreshSettleActivity.NO_FRESH_DEFAULT_INDEX;
        noFreshSettleActivity.refreshAdapter(-1);
        // Set after each refresh, replacing any earlier listener.
        noFreshSettleActivity.listView.setOnItemClickListener(new SettleItemClickListener(this));
    }
}
