/*
 * Posts a HomeActivityEvent of type FROZZEN through the EventDispatcher singleton each time it
 * runs, and does nothing else.
 */
package com.norvanex.geckomainbase;

import com.norvanex.modulebase.events.HomeActivityEvent;

import unnamed.EventDispatcher;

public final class FrozenEventRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        EventDispatcher.getInstance().post(new HomeActivityEvent(HomeActivityEvent.Type.FROZZEN));
    }
}
