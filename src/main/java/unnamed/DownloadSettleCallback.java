/*
 * Reacts to the choice made in the download-path dialog for a DownloadSettleActivity, then tells
 * the activity that setup is complete.
 */
package unnamed;

import app.web.FileUtils;

import browser.ui.activities.settle.DownloadSettleActivity;

public final class DownloadSettleCallback implements DownloadPathDialog.PathSelectListener {
    public final DownloadSettleActivity activity;

    public DownloadSettleCallback(final DownloadSettleActivity downloadSettleActivity) {
        this.activity = downloadSettleActivity;
    }

    @Override
    public final void onPathSelected(int i) {
        final DownloadSettleActivity downloadSettleActivity = activity;
        // Choice 1 passes the activity and request code 848461 to FileUtils.openDocumentTree; any
        // other choice stores the default downloads directory and index 0 under the v2 keys.
        if (i == 1) {
            FileUtils.openDocumentTree(downloadSettleActivity.swipeActivity, 848461);
        } else {
            MmkvPrefs.putString("DOWNLOADURLv2", FileUtils.getDownloadsDir());
            MmkvPrefs.putInt(0, "DOWNLOADINDEXv2");
            GsonProvider.getInstance();
        }
        // Runs for both choices, after either the picker call or the stored defaults.
        downloadSettleActivity.onSetupComplete();
    }
}
