/*
 * When GeckoView reports that extension process spawning was disabled, this first runs
 * ExtensionManager.disableUnwantedExtensions and then the interface's default handling.
 */
package com.norvanex.geckomainbase;

import org.mozilla.geckoview.WebExtensionController;

import unnamed.ExtensionManager;

public final class ExtensionProcessDelegateImpl implements WebExtensionController.ExtensionProcessDelegate {
    @Override
    public final void onDisabledProcessSpawning() {
        ExtensionManager.disableUnwantedExtensions();
        WebExtensionController.ExtensionProcessDelegate.super.onDisabledProcessSpawning();
    }
}
