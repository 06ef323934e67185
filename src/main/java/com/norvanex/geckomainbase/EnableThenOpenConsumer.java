/*
 * Callback for EnableThenOpenRunnable that reaches the activity through runnable.state.consumer
 * and opens the runnable's target rather than the WebExtension value it is handed.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

 class EnableThenOpenConsumer implements GeckoResult.Consumer<WebExtension>{
    final EnableThenOpenRunnable runnable;

    EnableThenOpenConsumer(final EnableThenOpenRunnable runnable2) {
        this.runnable = runnable2;
    }

    @Override

    public void accept(WebExtension extension) {
        // The extension is enabled now, so open its entry
        this.runnable.state.consumer.activity.clickPlugEntryOnUi(runnable.target);
    }

}
