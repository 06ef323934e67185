/*
 * Lowers the shared AppSettings enabled flag, without an exception guard.
 */
package com.norvanex.geckomainbase;

import unnamed.AppSettings;

public final class ResetPlugFlagRunnable implements Runnable {
   @Override
   public final void run() {
      AppSettings.getInstance().enabled = false;
   }
}
