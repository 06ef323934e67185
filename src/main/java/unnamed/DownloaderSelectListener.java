/*
 * Selection listener for DownloaderSelectView that keeps a reference to the DownloadDialog it
 * serves.
 */
package unnamed;

import com.norvanex.modulebase.views.DownloaderSelectView.DownloaderSelectView;

public final class DownloaderSelectListener implements DownloaderSelectView.OnSelectListener {
    public final DownloadDialog owner;

    public DownloaderSelectListener(final DownloadDialog owner) {
        this.owner = owner;
    }

}
