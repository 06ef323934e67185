package unnamed;

import android.text.TextUtils;

import app.dialog2.DownloaderSelectDialog;
import browser.ui.activities.settle.DownloadSettleActivity;

/**
 * The download settings' app row (code 16): takes the downloader picked in the sheet and stores it
 * under the keys that the download screen and DownloadUtil read (DOWNLOAD_packageName,
 * DOWNLOAD_activityName, DOWNLOAD_appName). An empty package is the built-in downloader and clears them.
 * The screen's list is rebuilt by the sheet's dismiss listener.
 */
public final class DownloadSheetListener implements DownloaderSelectDialog.OnSelectListener {
    public final DownloadSettleActivity activity;

    public DownloadSheetListener(final DownloadSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String packageName, String activityName, String label) {
        if (TextUtils.isEmpty(packageName)) {
            MmkvPrefs.putString("DOWNLOAD_packageName", "");
            MmkvPrefs.putString("DOWNLOAD_activityName", "");
            MmkvPrefs.putString("DOWNLOAD_appName", "");
            return;
        }
        MmkvPrefs.putString("DOWNLOAD_packageName", packageName);
        MmkvPrefs.putString("DOWNLOAD_activityName", activityName == null ? "" : activityName);
        MmkvPrefs.putString("DOWNLOAD_appName", TextUtils.isEmpty(label) ? packageName : label);
    }
}
