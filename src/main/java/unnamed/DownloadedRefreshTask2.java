/*
 * Runnable that reloads the downloaded activity's filtered list on whatever thread runs it, then
 * hands runOnUiThread a task that reselects the type tab at the stored position.
 */
package unnamed;

import browser.ui.activities.DownloadedActivity;

public final class DownloadedRefreshTask2 implements Runnable {
    public final DownloadedActivity activity;
    public final int position;

    public DownloadedRefreshTask2(DownloadedActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        DownloadedActivity activity = this.activity;
        // If reloadFilteredList throws, the error is printed and the tab is not reselected.
        try {
            activity.reloadFilteredList();
            // runOnUiThread runs the task at once when already on the UI thread, otherwise it
            // posts the task there, so the tab is reselected only after the reload has finished.
            activity.runOnUiThread(new Runnable() {
                @Override  // java.lang.Runnable
                public final void run() {
                    // Exceptions from selectTypeTab are printed and dropped, so they are never
                    // thrown out of the UI-thread task.
                    try {
                        DownloadedRefreshTask2.this.activity.selectTypeTab(DownloadedRefreshTask2.this.position);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
