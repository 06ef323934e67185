package com.norvanex.geckomainbase;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtensionController;
import org.mozilla.geckoview.WebExtension;

/**
 * Receives the custom-font extension and hands the controller on to the runnable it posts.
 */
public abstract class EnableIncognitoTask implements GeckoResult.Consumer<WebExtension> {
    public final WebExtensionController controller;

    public EnableIncognitoTask(WebExtensionController controller) {
        this.controller = controller;
    }
}
