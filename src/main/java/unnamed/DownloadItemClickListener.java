/*
 * Handles a tap on a row in the downloads list by opening an action dialog for that download. The
 * row comes from the view holder's layout position and the bean from the adapter's list. The
 * dialog's dismiss listener is set to a presenter bound to the same activity.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

public final class DownloadItemClickListener implements View.OnClickListener {
    public final DownloadV2Adapter adapter;

    public final DownloadV2Adapter.DownloadV2ViewHolder holder;

    public DownloadItemClickListener(final DownloadV2Adapter downloadV2Adapter, final DownloadV2Adapter.DownloadV2ViewHolder downloadV2ViewHolder) {
        adapter = downloadV2Adapter;
        holder = downloadV2ViewHolder;
    }

    @Override
    public final void onClick(final View view) {
        // Returns -1 while the holder has no laid-out position, for example during a layout
        // change; that case is skipped below.
        final int pos = holder.getLayoutPosition();
        final DownloadV2Adapter v2Adapter = adapter;
        // Taps are ignored in selection mode, so rows there are only toggled and no dialog opens.
        if (!v2Adapter.selectionMode && pos != -1) {
            Downloadedv2Activity downloadedv2Activity = v2Adapter.activity;
            DownloadV2Bean downloadV2Bean = v2Adapter.downloads.get(pos);
            // Acts as a null check: a missing activity throws here before the dialog is built.
            downloadedv2Activity.getClass();
            DownloadActionDialog downloadActionDialog = new DownloadActionDialog(downloadedv2Activity.context, downloadV2Bean);
            downloadActionDialog.dismissListener = new DownloadedV2Presenter(downloadedv2Activity);
            per.goweii.anylayer.Layer dialogLayer = downloadActionDialog.layer;
            // The dialog is shown only if its layer exists.
            if (dialogLayer != null) {
                dialogLayer.show();
            }
        }
    }
}
