/*
 * Enables one WebExtension through the owning EnableSafeTask's runtime with source 1, then chains
 * EnableResultListener and EnableErrorListener, both of which ignore their input.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtension;

public final class EnableExtensionSafeRunnable implements Runnable {
    public final EnableSafeTask owner;
    public final WebExtension extension;

    public EnableExtensionSafeRunnable(final EnableSafeTask owner, final WebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    public void run() {
        // An exception thrown while fetching the controller or starting the enable is printed, not
        // rethrown, so it does not reach whatever runs this task.
        try {
            owner.runtime.getWebExtensionController().enable(
                    extension,
                    1).then(new EnableResultListener(), new EnableErrorListener());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
