/*
 * Downloads an extension package to a temporary path on a worker thread, adds the extension's name
 * to the shared builder and hands the file to CrxInstaller, whose callback continues the update
 * chain.
 */
package app.autofill;

import com.norvanex.modulefunc.utils.UrlFileDownloader;

import unnamed.CrxInstaller;

class InstallRunnable implements Runnable {
    final DownloadRunnable downloadRunnable;
    final String tempPath;
    final String url;
    InstallRunnable(final DownloadRunnable downloadRunnable, final String tempPath, final String url) {
        this.downloadRunnable = downloadRunnable;
        this.tempPath = tempPath;
        this.url = url;
    }
    @Override
    public void run() {
        try {
            new UrlFileDownloader().downloadFile(downloadRunnable.callback.activity, tempPath, url, null);
            UpdateCallback state = downloadRunnable.callback;
            // The name is added before the install result is known.
            state.builder.append(state.extension.metaData.name).append("、");
            CrxInstaller.installAsync(tempPath, true, downloadRunnable.callback.activity, new InstallCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
