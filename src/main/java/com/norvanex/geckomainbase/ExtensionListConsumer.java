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
    MainBaseActivity activity;
    final GeckoRuntime runtime;

    /**
     * The settings entry's form (settings case 374): it opens the main screen first, so the main
     * activity is taken when the list arrives (the resumed activity then), and the app's runtime.
     */
    public ExtensionListConsumer() {
        this(null, (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime());
    }

    public ExtensionListConsumer(final MainBaseActivity activity, final GeckoRuntime runtime) {
        this.activity = activity;
        this.runtime = runtime;
    }

    @Override
    public void accept(List<WebExtension> list) {
        if (this.activity == null) {
            android.app.Activity current = lifecycle.ActivityProvider.getCurrentActivity();
            if (!(current instanceof MainBaseActivity)) {
                return;
            }
            this.activity = (MainBaseActivity) current;
        }
        GeekThreadPools.executeWithGeekThreadPool(new ExtensionTwoStateRunnable(this, list));
    }

}
