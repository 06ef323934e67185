package com.norvanex.geckomainbase;

import com.pelvivel.thread.GeekThreadPools;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

public final class ExtensionListDispatchConsumerK implements GeckoResult.Consumer {
    public final MainBaseActivity activity;
    public final GeckoRuntime runtime;

    public ExtensionListDispatchConsumerK(MainBaseActivity mainBaseActivity, GeckoRuntime geckoRuntime) {
        this.activity = mainBaseActivity;
        this.runtime = geckoRuntime;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        // The list is processed off the calling thread. The task reaches the activity and runtime
        // through this consumer.
        GeekThreadPools.executeWithGeekThreadPool(new SecondExtensionCheckRunnable(this, list));
    }
}
