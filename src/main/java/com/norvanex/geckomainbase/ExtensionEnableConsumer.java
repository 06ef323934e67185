/*
 * Applies an enable-or-disable choice, fixed at construction, to the single extension a
 * GeckoResult delivers. Enabling also routes the extension's native messages to the given delegate
 * and allows it in private browsing. Disabling does only the disable.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class ExtensionEnableConsumer implements GeckoResult.Consumer {
    public final boolean enable;
    public final WebExtensionController controller;
    public final ExtensionMessageDelegate messageDelegate;

    public ExtensionEnableConsumer(boolean enable, WebExtensionController controller, ExtensionMessageDelegate messageDelegate) {
        this.enable = enable;
        this.controller = controller;
        this.messageDelegate = messageDelegate;
    }

    @Override
    public final void accept(Object result) {
        WebExtension webExtension = (WebExtension) result;
        if (this.enable) {
            this.controller.enable(webExtension, WebExtensionController.EnableSource.USER);
            // Only messages the extension sends to the native app name "browser" reach the
            // delegate.
            webExtension.setMessageDelegate(this.messageDelegate, "browser");
            this.controller.setAllowedInPrivateBrowsing(webExtension, true);
            // Returning here keeps the disable below from undoing the enable.
            return;
        }
        this.controller.disable(webExtension, WebExtensionController.EnableSource.USER);
    }
}
