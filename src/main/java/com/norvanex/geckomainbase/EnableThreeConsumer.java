/*
 * Completion callback for EnableExtensionThreeRunnable: once enabling yields a value, it opens
 * that runnable's target through state.consumer.activity and ignores the extension it receives.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

 class EnableThreeConsumer implements GeckoResult.Consumer<WebExtension> {
    final EnableExtensionThreeRunnable runnable;

    EnableThreeConsumer(final EnableExtensionThreeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override

    public void accept(WebExtension extension) {

            this.runnable.state.consumer.activity.clickPlugEntryOnUi(this.runnable.target);

    }

}
