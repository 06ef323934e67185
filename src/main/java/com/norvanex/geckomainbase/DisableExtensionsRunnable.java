/*
 * Runnable wrapper that calls ExtensionManager.disableUnwantedExtensions on whichever thread runs
 * it.
 */
package com.norvanex.geckomainbase;

import unnamed.ExtensionManager;

public final class DisableExtensionsRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ExtensionManager.disableUnwantedExtensions();
    }
}
