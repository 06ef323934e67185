/*
 * Asks the runtime for the installed extensions and lets ExtensionNameConsumer copy the matching
 * name into one entry of the activity's items. It expects getWebViewHolder to return a
 * GeckoRuntime; otherwise the cast throws.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoRuntime;

class ExtensionNameUpdateRunnable implements Runnable {
    final MainBaseActivity activity;
    final String extensionId;
    final int index;

    ExtensionNameUpdateRunnable(final MainBaseActivity activity,
                                final String extensionId,
                                final int index) {
        this.activity = activity;
        this.extensionId = extensionId;
        this.index = index;
    }

    @Override
    public void run() {
        GeckoRuntime runtime = (GeckoRuntime) activity.getWebViewHolder();
        runtime.getWebExtensionController().list()
            .accept(new ExtensionNameConsumer(this));
    }
}
