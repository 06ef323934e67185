/*
 * Runs on the UI thread after a downloaded package install finishes and passes the original
 * UpdateCallback state back to ExtensionManager.checkUpdates.
 */
package app.autofill;

class ReloadRunnable implements Runnable {
    final InstallCallback installCallback;
    ReloadRunnable(final InstallCallback installCallback) {
        this.installCallback = installCallback;
    }
    @Override
    public void run() {
        UpdateCallback state = installCallback.installRunnable.downloadRunnable.callback;
        ExtensionManager.checkUpdates(state.index, state.builder, state.list, state.activity);
    }
}
