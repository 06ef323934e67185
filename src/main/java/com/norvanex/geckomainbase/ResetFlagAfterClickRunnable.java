/*
 * Clears the enabled flag that a direct plug click sets.
 */
package com.norvanex.geckomainbase;

import unnamed.AppSettings;

public final class ResetFlagAfterClickRunnable implements Runnable {
    public void run() {
        AppSettings.getInstance().enabled = false;
    }
}
