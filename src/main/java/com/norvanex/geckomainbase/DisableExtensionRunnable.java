/*
 * Disables one WebExtension through the WebExtensionController of the owning EnableThenTask's
 * runtime, passing 1 as the source argument. Nothing waits on or reads the result that disable
 * returns.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class DisableExtensionRunnable implements Runnable {
    public final EnableThenTask owner;
    public final WebExtension extension;

    public DisableExtensionRunnable(final EnableThenTask owner, final WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    public void run() {
        WebExtensionController controller = owner.runtime.getWebExtensionController();
        controller.disable(
                extension,
                1);
    }
}
