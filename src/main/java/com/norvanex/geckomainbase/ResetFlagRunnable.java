/*
 * Clears the enabled flag after the delayed retry's click, and prints any exception instead of
 * letting it escape.
 */
package com.norvanex.geckomainbase;

import unnamed.AppSettings;

public final class ResetFlagRunnable implements Runnable {
    public void run() {
        try {
            AppSettings.getInstance().enabled = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
