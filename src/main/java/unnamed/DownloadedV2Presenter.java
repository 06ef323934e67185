package unnamed;

import browser.ui.activities.Downloadedv2Activity;

/**
 * Dismiss listener of a downloaded file's action sheet: once the sheet is gone, the downloads list
 * is reloaded, so a rename or delete made from the sheet shows.
 */
public final class DownloadedV2Presenter implements per.goweii.anylayer.Layer.OnDismissListener {
    public final Downloadedv2Activity activity;

    public DownloadedV2Presenter(Downloadedv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreDismiss(per.goweii.anylayer.Layer layer) {
    }

    @Override
    public void onPostDismiss(per.goweii.anylayer.Layer layer) {
        this.activity.refreshDownloads();
    }
}
