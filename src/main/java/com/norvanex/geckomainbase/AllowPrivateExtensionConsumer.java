/*
 * Completion callback for AllowPrivateExtensionRunnable: when the permission change yields a
 * value, it opens the runnable's target entry through the shared activity and ignores the returned
 * extension.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

 class AllowPrivateExtensionConsumer implements GeckoResult.Consumer<WebExtension>{
    final AllowPrivateExtensionRunnable runnable;

    AllowPrivateExtensionConsumer(final AllowPrivateExtensionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override

    public void accept(WebExtension extension) {
        this.runnable.state.consumer.activity.clickPlugEntryOnUi(this.runnable.target);
    }

}
