/*
 * Routes item-menu events back to the v2 downloads activity: a click opens its more menu, and an
 * update refreshes the list.
 */
package browser.ui.activities;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import app.dialog2.ItemMenuDialog;

class DownloadItemListener implements ItemMenuDialog.ItemActionListener {
    final Downloadedv2Activity activity;
    DownloadItemListener(final Downloadedv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DownloadV2Bean bean) {
        activity.showMoreMenu(bean);
    }

    @Override
    public void onItemUpdated(DownloadV2Bean bean, String msg) {

        // The message is not used; the update runs on the UI thread because it touches the
        // adapter.
        activity.runOnUiThread(() -> {
            if (activity.adapter != null) activity.adapter.k();
            activity.refreshList();
        });
    }
}
