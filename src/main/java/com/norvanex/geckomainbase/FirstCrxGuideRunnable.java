/*
 * Moves FIRSTCRXGUIDEv5 from 0 to 1. An absent key reads as -1 and, like any other value, stays
 * unchanged.
 */
package com.norvanex.geckomainbase;

import unnamed.MmkvPrefs;

public final class FirstCrxGuideRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        if (MmkvPrefs.getInt(-1, "FIRSTCRXGUIDEv5") == 0) {
            MmkvPrefs.putInt(1, "FIRSTCRXGUIDEv5");
        }
    }
}
