/*
 * Builds the settings items from the activity's swipe, recovery and app-link flags and stores them
 * on the activity, then posts a SettleListSetupTask to the UI thread to display them.
 */
package unnamed;

import browser.ui.activities.settle.WebSettleActivity;

public final class SettleLoadTask implements Runnable {
    public final WebSettleActivity activity;

    public SettleLoadTask(final WebSettleActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void run() {
        // Items are assigned before the setup task is posted, so that task sees the new list.
        activity.items = WebSettleActivity.buildSettleItems(this.activity.swipeActivity, this.activity.fromRecovery, this.activity.fromAppLink);
        this.activity.runOnUiThread(new SettleListSetupTask(this));
    }
}
