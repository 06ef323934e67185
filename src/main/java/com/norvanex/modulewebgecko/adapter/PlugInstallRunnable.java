package com.norvanex.modulewebgecko.adapter;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

/**
 * Installs the update URL the version service returned; a failed install shows the error dialog.
 */
class PlugInstallRunnable implements Runnable {
    final PlugUseCallback callback;
    final String url;

    PlugInstallRunnable(final PlugUseCallback callback, final String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getWebExtensionController()
                .install(url)
                .then(new InstallSuccessListener(this), new GeckoResult.OnExceptionListener<Object>() {
                    @Override
                    public GeckoResult<Object> onException(Throwable exception) {
                        callback.owner.adapter.showErrorDialog(callback.owner.extension);
                        return null;
                    }
                });
    }
}
