/*
 * Enables an extension with source USER through the runtime held by state.consumer, then hands the
 * result to EnableThreeConsumer, which opens target's entry. Extension and target are separate
 * references and may differ.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

 class EnableExtensionThreeRunnable implements Runnable {

    final WebExtension extension;
    final ExtensionListRunnable state;
    final WebExtension target;

    EnableExtensionThreeRunnable(final ExtensionListRunnable state, final WebExtension webExtension, final WebExtension targetExtension) {
        this.state = state;
        this.extension = webExtension;
        this.target = targetExtension;
    }

    @Override
    public void run() {

        this.state.consumer.runtime.getWebExtensionController().enable(this.extension, WebExtensionController.EnableSource.USER).accept(new EnableThreeConsumer(this));

    }
}
