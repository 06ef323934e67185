/*
 * Callback for EnableExtensionRunnable: once the enable yields a value, it opens the runnable's
 * target entry through runnable.state.consumer.activity; the extension passed in is not used.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

 class EnableExtensionTwoConsumer implements GeckoResult.Consumer<WebExtension>{
    final EnableExtensionRunnable runnable;

    EnableExtensionTwoConsumer(final EnableExtensionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override

    public void accept(WebExtension extension) {
        this.runnable.state.consumer.activity.clickPlugEntryOnUi(this.runnable.target);
    }

}
