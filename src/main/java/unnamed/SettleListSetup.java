/*
 * UI-thread half of the settle setup: it refreshes the adapter and then attaches the list's click
 * listener.
 */
package unnamed;

import browser.ui.activities.settle.DownloadSettleActivity;

public final class SettleListSetup implements Runnable {
    public final SettleInitTask task;

    public SettleListSetup(SettleInitTask settleInitTask) {
        this.task = settleInitTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DownloadSettleActivity downloadSettleActivity = this.task.activity;
        int i = DownloadSettleActivity.defaultCode;
        downloadSettleActivity.refreshAdapter(-1);
        // The listener keeps this object so that it can reach the activity later through
        // task.activity.
        downloadSettleActivity.listView.setOnItemClickListener(new SettleItemClickListener(this));
    }
}
