/*
 * Callback that, given a WebExtension value, opens the entry for AllowPrivateBrowsingRunnable's
 * extensionCopy, reaching the activity through runnable.listRunnable.consumer; the value it
 * receives is not used.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

 class AllowPrivateThreeConsumer implements GeckoResult.Consumer<WebExtension>{
    final AllowPrivateBrowsingRunnable runnable;

    AllowPrivateThreeConsumer(final AllowPrivateBrowsingRunnable allowPrivateBrowsingRunnable) {
        this.runnable = allowPrivateBrowsingRunnable;
    }

    @Override

    public void accept(WebExtension extension) {
            this.runnable.listRunnable.consumer.activity.clickPlugEntryOnUi(this.runnable.extensionCopy);

    }

}
