/*
 * Enables one WebExtension through the controller held by EnableIncognitoTask, passing source 1,
 * then allows it in private browsing. The second call is made at once, without waiting for the
 * enable result.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class EnableIncognitoRunnable implements Runnable {
    public final EnableIncognitoTask owner;
    public final WebExtension extension;

    public EnableIncognitoRunnable(final EnableIncognitoTask owner, final WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    public void run() {
        WebExtensionController controller = owner.controller;
        controller.enable(
                extension,
                1);
        controller.setAllowedInPrivateBrowsing(extension, true);
    }
}
