/*
 * ExtensionTwoStateRunnable posts this to the UI thread. It grants private-browsing permission to
 * an extension through the list consumer's runtime, then lets AllowPrivateExtensionConsumer open
 * the target's entry. In that caller, both references are the same extension.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

 class AllowPrivateExtensionRunnable implements Runnable {

    final WebExtension extension;
    final ExtensionTwoStateRunnable state;
    final WebExtension target;

    AllowPrivateExtensionRunnable(final ExtensionTwoStateRunnable state, final WebExtension webExtension, final WebExtension targetExtension) {
        this.state = state;
        this.extension = webExtension;
        this.target = targetExtension;
    }

    @Override
    public void run() {
        this.state.consumer.runtime.getWebExtensionController().setAllowedInPrivateBrowsing(this.extension, true)
                .accept(new AllowPrivateExtensionConsumer(this));

    }
}
