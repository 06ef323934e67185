/*
 * Click listener for one filter option: it stores its index as the activity's filter type and runs
 * a refresh task for that type on the shared thread pool.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.DownloadedActivity;

import com.pelvivel.thread.GeekThreadPools;

public final class DownloadedSelectListener implements View.OnClickListener {
    public final DownloadedActivity activity;
    public final int index;

    public DownloadedSelectListener(final DownloadedActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        DownloadedActivity activity = this.activity;
        // The chained assignment stores the index on the activity and keeps the same value for the
        // task.
        int type = activity.filterType = index;
        GeekThreadPools.executeWithGeekThreadPool(
                new DownloadedRefreshTask2(activity, type));
    }
}
