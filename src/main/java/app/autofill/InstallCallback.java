package app.autofill;

import custom.CrxInstaller;

// InstallListener after installation, return result to UI thread and check again
class InstallCallback implements CrxInstaller.InstallListener {
    final InstallRunnable installRunnable;
    InstallCallback(final InstallRunnable installRunnable) {
        this.installRunnable = installRunnable;
    }
    @Override
    public void onResult(boolean success) {
        installRunnable.downloadRunnable.callback.activity.runOnUiThread(new ReloadRunnable(this));
    }
}
