/*
 * Enables one WebExtension with source 1 through the EnableMessageTask's controller. It then
 * registers the task's message delegate on the extension for the native app name "browser" and
 * allows the extension in private browsing. All three calls run in this order, and none waits for
 * the enable result.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class EnableMessageDelegateRunnable implements Runnable {
    public final EnableMessageTask owner;
    public final WebExtension extension;

    public EnableMessageDelegateRunnable(final EnableMessageTask owner, final WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    public void run() {
        final EnableMessageTask task = owner;
        WebExtensionController controller = task.controller;
        controller.enable(
                extension,
                1);
        extension.setMessageDelegate(
                task.messageDelegate, "browser");
        controller.setAllowedInPrivateBrowsing(extension, true);
    }
}
