package unnamed;

import browser.ui.activities.Downloadedv2Activity;

/**
 * Posted to the downloads screen after records were changed off the UI thread (DownloadCleanupTask
 * posts kind 1 once finished records without a file are gone): reloads the list. No other kind is
 * posted.
 */
public final class ActivityUpdateTask implements Runnable {
    public final Downloadedv2Activity activity;
    public final int kind;

    public ActivityUpdateTask(Downloadedv2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.loadDownloads();
    }
}
