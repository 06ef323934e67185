/*
 * Passed to ExtensionManager as the completion callback of the direct install that
 * ShopCheckRunnable starts for codes other than 0 and 2.
 */
package custom;

import app.autofill.ExtensionManager;

class ShopDownloadCallback implements ExtensionManager.DoneCallback {
    final ShopCheckRunnable checkRunnable;

    ShopDownloadCallback(final ShopCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void onDone(boolean success) {

    }
}
