/*
 * Click listener that opens the downloads screen through ActivityLauncher2, using the Context held
 * by its owning DownloadDialog.
 */
package unnamed;

import android.view.View;

public final class ContextClickListener implements View.OnClickListener {
    public final DownloadDialog owner;

    public ContextClickListener(final DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher2.openDownloads(owner.mContext);
    }
}
