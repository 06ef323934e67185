/*
 * Callback that, given a WebExtension value, opens the entry of AllowPrivateThenOpenRunnable's
 * target through runnable.state.consumer.activity; the value it receives is not used.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

 class AllowPrivateThenOpenConsumer implements GeckoResult.Consumer<WebExtension>{
    final AllowPrivateThenOpenRunnable runnable;

    AllowPrivateThenOpenConsumer(final AllowPrivateThenOpenRunnable runnable2) {
        this.runnable = runnable2;
    }

    @Override

    public void accept(WebExtension extension) {
        this.runnable.state.consumer.activity.clickPlugEntryOnUi(runnable.target);
    }

}
