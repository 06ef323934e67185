/*
 * Once a shop install has finished, returns the state held by the originating ShopUpdateCallback
 * to ExtensionManager.checkUpdates on the UI thread.
 */
package app.autofill;

class ShopReloadRunnable implements Runnable {
    final ShopInstallCallback installCallback;
    ShopReloadRunnable(final ShopInstallCallback installCallback) {
        this.installCallback = installCallback;
    }
    @Override
    public void run() {
        ShopUpdateCallback state = installCallback.downloadRunnable.callback;
        ExtensionManager.checkUpdates(state.index, state.builder, state.list, state.activity);
    }
}
