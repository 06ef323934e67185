/*
 * Runs on the UI thread when ExtensionListRunnable finds its extension not yet allowed in private
 * browsing. It asks the runtime's extension controller to allow it and hands the result to
 * AllowPrivateThreeConsumer along with this runnable.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

class AllowPrivateBrowsingRunnable implements Runnable {
    final ExtensionListRunnable listRunnable;
    final WebExtension extension;
    final WebExtension extensionCopy;

    AllowPrivateBrowsingRunnable(final ExtensionListRunnable listRunnable,
                                 final WebExtension extension,
                                 final WebExtension extensionCopy) {
        this.listRunnable = listRunnable;
        this.extension = extension;
        this.extensionCopy = extensionCopy;
    }

    @Override
    public void run() {
        listRunnable.consumer.runtime.getWebExtensionController()
            .setAllowedInPrivateBrowsing(extension, true)
            .accept(new AllowPrivateThreeConsumer(this));
    }
}
