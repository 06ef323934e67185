/*
 * Runs on a worker thread after the sync dialog's OK button is pressed. It starts a download of
 * the icon zip only when a URL is given and the saved md5 differs from the received one. It then
 * filters and saves the cloud and local icons, and posts DownloadSuccessRunnable to the activity's
 * UI thread.
 */
package unnamed;

import app.web.FileUtils;

import android.text.TextUtils;

import com.norvanex.moduleuser.ui.activitys.DragActivity;

// 下载图标
public final class DownloadIconsRunnable implements Runnable {
    public final OkSyncClickListener outer;

    public DownloadIconsRunnable(OkSyncClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ShowSyncTipRunnable parent = outer.outer;

        // An equal md5 means the stored icons match the server copy, so no download starts; an
        // empty URL also skips it.
        if (!TextUtils.isEmpty(parent.iconUrl)
                && !TextUtils.equals(parent.savedMd5, parent.md5)) {

            // The zip always uses the same file name in the directory from FileUtils.getClearDir.
            String zipPath = FileUtils.getClearDir() + "/" + "icondownload.zip";
            DownloadCallback callback = new DownloadCallback(this, zipPath);

            FileDownloader.downloadFile(zipPath, parent.iconUrl, callback);
        }

        IconSyncCallback parentCallback = parent.callback;
        // This step runs whether or not a download was started above.
        LauncherIconUtils.filterAndSaveIcons(
                parentCallback.activity.cloudIcons,
                parentCallback.localIcons,
                parentCallback.activity.hostActivity,
                DragActivity.launcherIcons
        );

        parent.callback.activity.runOnUiThread(new DownloadSuccessRunnable(this));
    }
}
