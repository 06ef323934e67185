/*
 * Runnable that installs a new list of download beans into the activity's adapter, resets the
 * per-row checked flags, redraws the list and updates the empty state. It does nothing while the
 * activity has no adapter.
 */
package unnamed;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadListRefresher implements Runnable {
    public final ArrayList beans;
    public final Downloadedv2Activity activity;

    public DownloadListRefresher(Downloadedv2Activity downloadedv2Activity, ArrayList arrayList) {
        this.activity = downloadedv2Activity;
        this.beans = arrayList;
    }

    @Override
    public final void run() {
        Downloadedv2Activity downloadedv2Activity = this.activity;
        DownloadV2Adapter adapter = downloadedv2Activity.adapter;
        if (adapter != null) {
            // Only the reference is stored, not a copy, so the adapter and the caller share one
            // list.
            adapter.downloads = this.beans;
            ArrayList states = adapter.checkedStates;
            // checkedStates is rebuilt with one false per download so it stays index-aligned with
            // downloads and no row starts checked. For example, 3 beans give [false, false,
            // false].
            states.clear();
            for (int i = 0; i < adapter.downloads.size(); i++) {
                states.add(false);
            }
            // Each element is cast to DownloadV2Bean, so a list holding anything else throws
            // ClassCastException before the redraw.
            Iterator it = adapter.downloads.iterator();
            while (it.hasNext()) {
                // Every bean's completed state is read before notifyDataSetChanged() redraws the list.
                DownloadV2Adapter.isCompleted((DownloadV2Bean) it.next());
            }
            adapter.notifyDataSetChanged();
            downloadedv2Activity.updateEmptyState(false);
        }
    }
}
