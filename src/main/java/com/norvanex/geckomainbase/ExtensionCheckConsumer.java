/*
 * Takes the extension list delivered to accept and hands it, together with this consumer, to an
 * ExtensionCheckRunnable on the GeekThreadPools pool. The check therefore runs off the thread that
 * delivered the result.
 */
package com.norvanex.geckomainbase;

import com.pelvivel.thread.GeekThreadPools;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

public final class ExtensionCheckConsumer implements GeckoResult.Consumer {
    /**
     * Public so the runnable can reach the activity and runtime through the consumer it receives.
     */
    public final MainBaseActivity activity;
    public final GeckoRuntime runtime;

    public ExtensionCheckConsumer(MainBaseActivity activity, GeckoRuntime runtime) {
        this.activity = activity;
        this.runtime = runtime;
    }

    @Override
    public final void accept(Object result) {
        List list = (List) result;
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionCheckRunnable(this, list));
    }
}
