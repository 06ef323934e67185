/*
 * Lowers the shared AppSettings enabled flag. Any exception is printed rather than allowed to
 * leave the handler.
 */
package com.norvanex.geckomainbase;

import unnamed.AppSettings;

public final class ClearPlugFlagRunnable implements Runnable {
   @Override
   public final void run() {
      try {
         AppSettings.getInstance().enabled = false;
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }
}
