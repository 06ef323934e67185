package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;
import org.mozilla.geckoview.WebExtension;

/**
 * Receives the system-font extension and hands the controller on to the runnable it posts.
 */
public abstract class EnableExtensionTask implements GeckoResult.Consumer<WebExtension> {
    public final WebExtensionController controller;

    public EnableExtensionTask(WebExtensionController controller) {
        this.controller = controller;
    }
}
