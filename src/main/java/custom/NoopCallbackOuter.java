package custom;

import app.autofill.ExtensionManager;

class NoopCallbackOuter implements ExtensionManager.DoneCallback {

    final CrxInstallCallback.ShopCheckRunnable outer;

    NoopCallbackOuter(CrxInstallCallback.ShopCheckRunnable shopCheckRunnable) {
        this.outer = shopCheckRunnable;
    }

    @Override
    public void onDone(boolean success) {
    }
}
