/*
 * Shows the download tip with the activity's home URL, a can-download prompt and an Open button.
 * Tapping Open runs a DownloadClickListener built from this task's URL and MIME type.
 */
package browser.ui.activities;

import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulemain.R;

class DownloadConfirmTask implements Runnable {

    final HomeActivity activity;
    final String url;
    final String mimeType;

    DownloadConfirmTask(final HomeActivity host, final String downloadUrl, final String type) {
        this.activity = host;
        this.url = downloadUrl;
        this.mimeType = type;
    }

    @Override
    public void run() {
        BadgeManager.getInstance().showDownloadTip(activity.activityContext, activity.homeUrl, activity.getResources().getString(R.string.HomeActivity_if_candownload), activity.getResources().getString(R.string.open), new DownloadClickListener(this));
    }
}
