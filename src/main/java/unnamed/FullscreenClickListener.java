package unnamed;

import android.view.View;

import app.web.ActivityLauncher;
import app.web.UrlUtils;

/** Full-screen button of the download preview: opens the previewed page as a normal page. */
public final class FullscreenClickListener implements View.OnClickListener {
    public final DownloadDialog owner;

    public FullscreenClickListener(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.webController != null) {
            String url = owner.webController.getUrl();
            if (UrlUtils.isUrl(url)) {
                ActivityLauncher.openUrl(owner.mContext, url);
            }
        }
    }
}
