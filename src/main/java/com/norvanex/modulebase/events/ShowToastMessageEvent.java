/*
 * Carries a toast message and the length of time it is shown.
 */
package com.norvanex.modulebase.events;

public class ShowToastMessageEvent {
   long during;
   private String message;

   public ShowToastMessageEvent(String message, long during) {
      this.message = message;
      this.during = during;
   }

   public final long getDuring() {
      return this.during;
   }

   public final String getMessage() {
      return this.message;
   }

   /**
    * Sets the duration to 3000; the two-argument constructor lets callers pass their own value.
    */
   public ShowToastMessageEvent(String message) {
      this.during = 3000L;
      this.message = message;
   }
}
