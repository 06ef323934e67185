/*
 * Install callback that ignores its result; the stored ShopCheckRunnable is not read.
 */
package custom;

import app.autofill.ExtensionManager;

class NoopCallbackOuter implements ExtensionManager.DoneCallback {

    final ShopCheckRunnable outer;

    NoopCallbackOuter(ShopCheckRunnable shopCheckRunnable) {
        this.outer = shopCheckRunnable;
    }

    @Override
    public void onDone(boolean success) {
    }
}
