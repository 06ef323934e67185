/*
 * Receives the extension installed by InstallExtensionRunnable. After a one-second delay on the
 * application handler, it passes that extension and this consumer to ExtensionInstalledRunnable
 * for the follow-up steps.
 */
package com.norvanex.geckomainbase;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

class ExtensionInstallConsumer implements GeckoResult.Consumer<WebExtension> {
    final InstallExtensionRunnable installRunnable;

    ExtensionInstallConsumer(final InstallExtensionRunnable installRunnable) {
        this.installRunnable = installRunnable;
    }

    @Override
    public void accept(WebExtension extension) {
        BaseApplication.getAppContext().getHandler().postDelayed(
                new ExtensionInstalledRunnable(this, extension), 1000L);
    }
}
