/*
 * Posted to the UI thread once SettleListBuilder has filled the activity's items: refreshes the
 * adapter, then installs a SettleItemClickListener that reaches the activity back through this
 * runnable's builder.
 */
package unnamed;

import browser.ui.activities.settle.SinglePowerActivity;

public final class SettleListSetupRunnable implements Runnable {

    public final SettleListBuilder builder;

    public SettleListSetupRunnable(SettleListBuilder settleListBuilder) {
        this.builder = settleListBuilder;
    }

    @Override
    public final void run() {
        SinglePowerActivity activity = this.builder.activity;
        activity.refreshAdapter(-1);
        activity.listView.setOnItemClickListener(new SettleItemClickListener(this));
    }
}
