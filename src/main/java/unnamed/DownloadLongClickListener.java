/*
 * Handles a long press on a download row by opening an action dialog for that row's DownloadV2Bean
 * in the adapter's activity, with a presenter attached as its dismiss listener. The press is
 * declined, returning false so other handlers can take it, when the holder has no layout position
 * or the adapter is in selection mode.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

public final class DownloadLongClickListener implements View.OnLongClickListener {
    public final DownloadV2Adapter adapter;
    public final DownloadV2Adapter.DownloadV2ViewHolder holder;

    public DownloadLongClickListener(DownloadV2Adapter adapter, DownloadV2Adapter.DownloadV2ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // -1 means the holder is not currently laid out, so there is no row to act on.
        int c = this.holder.getLayoutPosition();
        if (c == -1 || this.adapter.selectionMode) {
            return false;
        }
        Downloadedv2Activity downloadedv2Activity = this.adapter.activity;
        DownloadV2Bean downloadV2Bean = this.adapter.downloads.get(c);
        downloadedv2Activity.getClass();
        DownloadActionDialog downloadActionDialog = new DownloadActionDialog(downloadedv2Activity.context, downloadV2Bean);
        // The listener is attached before show so the presenter hears any dismissal.
        downloadActionDialog.dismissListener2 = new DownloadedV2Presenter(downloadedv2Activity);
        per.goweii.anylayer.Layer layer = downloadActionDialog.layer;
        // The press is still consumed when the dialog has no layer, even though nothing is shown.
        if (layer == null) {
            return true;
        }
        layer.show();
        return true;
    }
}
