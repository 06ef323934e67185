/*
 * ExtensionManager.Callback2 whose onDone does nothing, for callers that need no completion work.
 */
package com.norvanex.geckomainbase;

import unnamed.ExtensionManager;

public final class EmptyCallback implements ExtensionManager.Callback2 {
    @Override // unnamed.ExtensionManager.Callback2
    public final void onDone() {
    }
}
