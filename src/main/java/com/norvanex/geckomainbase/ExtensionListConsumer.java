package com.norvanex.geckomainbase;

import com.pelvivel.thread.GeekThreadPools;

import java.util.List;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

 /**
  * Receives the extension list and moves the lookup off the calling thread to the worker pool.
  */
 public class ExtensionListConsumer implements GeckoResult.Consumer<List<WebExtension>> {
    final MainBaseActivity activity;
    final GeckoRuntime runtime;

    public ExtensionListConsumer(final MainBaseActivity activity, final GeckoRuntime runtime) {
        this.activity = activity;
        this.runtime = runtime;
    }

    @Override
    public void accept(List<WebExtension> list) {
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionTwoStateRunnable(this, list));
    }

}
