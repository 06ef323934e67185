package app.autofill;

import unnamed.CrxInstaller;

// InstallListener after installation, return result to UI thread and check again
class InstallCallback implements CrxInstaller.InstallCallback {
    final InstallRunnable installRunnable;
    InstallCallback(final InstallRunnable installRunnable) {
        this.installRunnable = installRunnable;
    }
    @Override
    public void onFinished(boolean success) {
        installRunnable.downloadRunnable.callback.activity.runOnUiThread(new ReloadRunnable(this));
    }
}
