/*
 * Ignores the success flag: every finished shop install posts ShopReloadRunnable to the UI thread
 * so the update chain goes on.
 */
package app.autofill;

import unnamed.CrxInstaller;

class ShopInstallCallback implements CrxInstaller.InstallCallback {
    final ShopDownloadRunnable downloadRunnable;
    ShopInstallCallback(final ShopDownloadRunnable downloadRunnable) {
        this.downloadRunnable = downloadRunnable;
    }
    @Override
    public void onFinished(boolean success) {
        downloadRunnable.callback.activity.runOnUiThread(new ShopReloadRunnable(this));
    }
}
