/*
 * Enables one WebExtension through the owning EnableThenTask's runtime with EnableSource.USER,
 * where the sibling runnables pass 1. It then attaches EnableSuccessListener and
 * EnableFailureListener, and both of them only return null.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

public final class EnableThenRunnable implements Runnable {
    public final EnableThenTask owner;
    public final WebExtension extension;

    public EnableThenRunnable(final EnableThenTask owner, final WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    public void run() {
        WebExtensionController controller = owner.runtime.getWebExtensionController();
        controller.enable(extension, WebExtensionController.EnableSource.USER).then(new EnableSuccessListener(), new EnableFailureListener());
    }
}
