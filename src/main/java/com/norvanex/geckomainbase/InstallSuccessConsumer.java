/*
 * Success consumer for InstallTask's install. It passes the new extension to a PostInstallRunnable
 * posted on the application handler 1000 ms later, so all follow-up work runs after that delay.
 */
package com.norvanex.geckomainbase;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class InstallSuccessConsumer implements GeckoResult.Consumer<WebExtension> {
    public final InstallTask task;

    public InstallSuccessConsumer(final InstallTask task) {
        this.task = task;
    }

    @Override
    public void accept(final WebExtension extension) {
        BaseApplication.getAppContext().getHandler().postDelayed(
                new PostInstallRunnable(InstallSuccessConsumer.this, extension),
                1000);
    }
}
