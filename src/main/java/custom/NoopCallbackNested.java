/*
 * Install callback that ignores its result; the stored ShopInstallConfirmListener is not read
 * here.
 */
package custom;

import app.autofill.ExtensionManager;

class NoopCallbackNested implements ExtensionManager.DoneCallback {

    final ShopInstallConfirmListener outer;

    NoopCallbackNested(ShopInstallConfirmListener shopInstallConfirmListener) {
        this.outer = shopInstallConfirmListener;
    }

    @Override
    public void onDone(boolean success) {
    }
}
