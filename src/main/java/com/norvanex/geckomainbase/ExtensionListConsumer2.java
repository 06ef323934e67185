/*
 * Receives the list of installed extensions and moves the scan off the Gecko callback onto the
 * GeekThreadPools pool by wrapping it in ExtensionListRunnable. The activity and runtime kept here
 * are read later by that runnable and by AllowPrivateBrowsingRunnable.
 */
package com.norvanex.geckomainbase;

import com.pelvivel.thread.GeekThreadPools;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

class ExtensionListConsumer2 implements GeckoResult.Consumer<List<WebExtension>> {
    final MainBaseActivity activity;
    final GeckoRuntime runtime;

    ExtensionListConsumer2(final MainBaseActivity activity,
                           final GeckoRuntime runtime) {
        this.activity = activity;
        this.runtime = runtime;
    }

    @Override
    public void accept(List<WebExtension> extensions) {
        GeekThreadPools.executeWithGeekThreadPool(
                new ExtensionListRunnable(this, extensions));
    }
}
