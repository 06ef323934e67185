/*
 * Disables a single WebExtension through the controller of the owning EnableSafeTask's runtime,
 * with 1 as the source argument. The returned result is dropped, so no caller learns whether the
 * disable succeeded.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class DisableExtensionSafeRunnable implements Runnable {
    public final EnableSafeTask owner;
    public final WebExtension extension;

    public DisableExtensionSafeRunnable(final EnableSafeTask owner, final WebExtension extension) {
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
