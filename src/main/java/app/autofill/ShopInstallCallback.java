package app.autofill;

import custom.CrxInstaller;

class ShopInstallCallback implements CrxInstaller.InstallListener {
    final ShopDownloadRunnable downloadRunnable;
    ShopInstallCallback(final ShopDownloadRunnable downloadRunnable) {
        this.downloadRunnable = downloadRunnable;
    }
    @Override
    public void onResult(boolean success) {
        downloadRunnable.callback.activity.runOnUiThread(new ShopReloadRunnable(this));
    }
}
