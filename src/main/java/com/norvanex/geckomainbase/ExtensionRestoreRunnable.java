/*
 * Runnable wrapper that calls ExtensionManager.restoreAfterImport on whichever thread runs it.
 */
package com.norvanex.geckomainbase;

import unnamed.ExtensionManager;

public final class ExtensionRestoreRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ExtensionManager.restoreAfterImport();
    }
}
