/*
 * Background task that filters a snapshot of the activity's download items and passes the result
 * to a DownloadListRefresher, which is run only while the activity is active.
 */
package unnamed;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.util.ArrayList;

public final class DownloadedLoadRunnable implements Runnable{

    public final Downloadedv2Activity activity;

    public DownloadedLoadRunnable(final Downloadedv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(activity.isActive()) {
            ArrayList<DownloadV2Bean> tempFiltered;
            // A null item list becomes an empty one. Otherwise filterDownloads receives a copy and
            // never the activity's own list.
            if (activity.items == null) {
                tempFiltered = new ArrayList<>();
            } else {
                tempFiltered = new ArrayList<>(activity.items);
            }
            var filtered = activity.filterDownloads(tempFiltered);
            activity.runIfActive(new DownloadListRefresher(activity,filtered));
        }
    }
}
