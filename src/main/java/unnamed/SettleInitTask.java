/*
 * Background step that builds the activity's settle list and then posts SettleListSetup to the UI
 * thread to finish the setup.
 */
package unnamed;

import browser.ui.activities.settle.DownloadSettleActivity;

public final class SettleInitTask implements Runnable {
    public final DownloadSettleActivity activity;

    public SettleInitTask(DownloadSettleActivity downloadSettleActivity) {
        this.activity = downloadSettleActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = DownloadSettleActivity.defaultCode;
        DownloadSettleActivity downloadSettleActivity = this.activity;
        // items is assigned before the UI task is posted, so SettleListSetup sees the built list.
        downloadSettleActivity.items = DownloadSettleActivity.buildSettleList(downloadSettleActivity.swipeActivity);
        downloadSettleActivity.runOnUiThread(new SettleListSetup(this));
    }
}
