package unnamed;

import android.view.View;

/** The save-path row of the download dialog: opens the path chooser. */
public final class PathClickListener implements View.OnClickListener {
    public final DownloadDialog owner;

    public PathClickListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DownloadDialog.showDownloadIndex(owner);
    }
}
