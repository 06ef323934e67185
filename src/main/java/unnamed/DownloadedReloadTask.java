package unnamed;

import browser.ui.activities.DownloadedActivity;

/** Reloads the downloads list for the selected type, then refreshes the screen's title and views. */
public final class DownloadedReloadTask implements Runnable {
    public final DownloadedActivity activity;

    public DownloadedReloadTask(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadFilteredList();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateListState(true);
            }
        });
    }
}
