/*
 * Takes the extension list delivered to accept and hands it, together with this consumer, to a
 * SecondExtensionCheckRunnable on the GeekThreadPools pool. The work therefore runs off the thread
 * that delivered the result.
 */
package com.norvanex.geckomainbase;

import com.pelvivel.thread.GeekThreadPools;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

public final class SecondExtensionCheckConsumer implements GeckoResult.Consumer {
    /**
     * Public so the runnable can reach the activity and runtime through the consumer it receives.
     */
    public final MainBaseActivity activity;
    public final GeckoRuntime runtime;

    public SecondExtensionCheckConsumer(MainBaseActivity activity, GeckoRuntime runtime) {
        this.activity = activity;
        this.runtime = runtime;
    }

    @Override
    public final void accept(Object result) {
        List list = (List) result;
        GeekThreadPools.executeWithGeekThreadPool(new SecondExtensionCheckRunnable(this, list));
    }
}
