/*
 * Worker-thread step of the shop update: it downloads the newer package to tempPath, adds the
 * extension name to the shared builder and installs it, with ShopInstallCallback continuing the
 * chain.
 */
package app.autofill;

import com.norvanex.modulefunc.utils.UrlFileDownloader;

import unnamed.CrxInstaller;

class ShopDownloadRunnable implements Runnable {
    final ShopUpdateCallback callback;
    final String tempPath;
    final String downloadUrl;
    ShopDownloadRunnable(final ShopUpdateCallback callback, final String tempPath, final String downloadUrl) {
        this.callback = callback;
        this.tempPath = tempPath;
        this.downloadUrl = downloadUrl;
    }
    @Override
    public void run() {
        try {
            new UrlFileDownloader().downloadFile(callback.activity, tempPath, downloadUrl, null);
            callback.builder.append(callback.extension.metaData.name).append("、");
            CrxInstaller.installAsync(tempPath, false, callback.activity, new ShopInstallCallback(this));
        } catch (Exception e) {
            // On an exception only the trace is printed, and no later checkUpdates call is posted.
            e.printStackTrace();
        }
    }
}
