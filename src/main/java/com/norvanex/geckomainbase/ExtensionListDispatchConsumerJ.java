package com.norvanex.geckomainbase;

import com.pelvivel.thread.GeekThreadPools;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;

public final class ExtensionListDispatchConsumerJ implements GeckoResult.Consumer {
    public final MainBaseActivity activity;
    public final GeckoRuntime runtime;

    public ExtensionListDispatchConsumerJ(MainBaseActivity mainBaseActivity, GeckoRuntime geckoRuntime) {
        this.activity = mainBaseActivity;
        this.runtime = geckoRuntime;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        // Moves the list handling to a background pool so accept returns at once. The task
        // receives this consumer and the list.
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionCheckRunnable(this, list));
    }
}
