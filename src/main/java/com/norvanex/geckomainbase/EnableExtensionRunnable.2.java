package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class EnableExtensionRunnable implements Runnable {
    public final EnableExtensionTask owner;
    public final WebExtension extension;

    public EnableExtensionRunnable(final EnableExtensionTask owner, final WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    /**
     * Enables with source value 1, then allows private browsing. The permission is set without
     * waiting for the enable result.
     */
    public void run() {
        WebExtensionController controller = owner.controller;
        controller.enable(
                extension,
                1);
        controller.setAllowedInPrivateBrowsing(extension, true);
    }
}
