package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;
import org.mozilla.geckoview.WebExtension;

/**
 * Receives the messaging extension and hands the controller and the message delegate on to the
 * runnable it posts.
 */
public abstract class EnableMessageTask implements GeckoResult.Consumer<WebExtension> {
    public final WebExtensionController controller;
    public final WebExtension.MessageDelegate messageDelegate;

    public EnableMessageTask(WebExtensionController controller, WebExtension.MessageDelegate messageDelegate) {
        this.controller = controller;
        this.messageDelegate = messageDelegate;
    }
}
