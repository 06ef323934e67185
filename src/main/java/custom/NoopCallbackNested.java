package custom;

import app.autofill.ExtensionManager;

class NoopCallbackNested implements ExtensionManager.DoneCallback {

    final CrxInstallCallback.ShopCheckRunnable.ShopInstallConfirmListener outer;

    NoopCallbackNested(CrxInstallCallback.ShopCheckRunnable.ShopInstallConfirmListener shopInstallConfirmListener) {
        this.outer = shopInstallConfirmListener;
    }

    @Override
    public void onDone(boolean success) {
    }
}
