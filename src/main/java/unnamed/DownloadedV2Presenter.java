package unnamed;

import browser.ui.activities.Downloadedv2Activity;

public final class DownloadedV2Presenter {
    public final Downloadedv2Activity activity;

    public DownloadedV2Presenter(Downloadedv2Activity activity) {
        this.activity = activity;
    }
}
