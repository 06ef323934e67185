package com.norvanex.modulewebgecko.adapter;

/**
 * The .crx install failed: the same download is installed through GeckoView instead, as the zip
 * install path does.
 */
class ShowFailureRunnable implements Runnable {
    final InstallCallback callback;

    ShowFailureRunnable(final InstallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.adapter.installByCore(callback.task.bean, callback.task.position);
    }
}
