/*
 * Toggles a download between paused and running when its list row is tapped. The status is saved
 * when the activity has a data helper, and the activity's list is refreshed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.Downloadedv2Activity;
import browser.utils.AriaDownloadUtil;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

public final class DownloadToggleListener implements View.OnClickListener {

    public final DownloadV2Adapter.DownloadV2ViewHolder holder;

    public final DownloadV2Adapter adapter;

    public DownloadToggleListener(final DownloadV2Adapter adapter,
                                  final DownloadV2Adapter.DownloadV2ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // -1 is RecyclerView's NO_POSITION, meaning the holder is no longer bound to an item; the
        // click is then ignored.
        final int position = this.holder.getPosition();
        if (position != -1) {
            final DownloadV2Adapter downloadAdapter = this.adapter;
            final Downloadedv2Activity activity = downloadAdapter.activity;
            DownloadV2Bean bean = downloadAdapter.downloads.get(position);
            AriaDownloadUtil util = new AriaDownloadUtil(activity.context);
            // A stopped or failed task restarts and becomes "running". Any other status, such as
            // "running", is paused and becomes "taskStop". Clicking twice therefore goes running →
            // taskStop → running.
            if (bean.getStatus().equals("taskStop") || bean.getStatus().equals("taskFail")) {
                util.restartDownload(bean);
                bean.setStatus("running");
            } else {
                util.pauseDownload(bean);
                bean.setStatus("taskStop");
            }
            // The status change is persisted only when the activity has a dataHelper; otherwise it
            // lives only in the in-memory bean.
            if (activity.dataHelper != null) {
                DownloadDatabase2.updateBean(bean);
            }
            RecyclerView.Adapter listAdapter = activity.adapter;
            if (listAdapter != null) {
                // A full refresh rebinds every row so the new status shows.
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
