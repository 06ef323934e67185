/*
 * Event whose inblockList flag starts false and is turned on by markInblockList; no method here
 * turns it back off.
 */
package com.norvanex.modulebase.events;

public class RemovePlayViewEvent {
   boolean notshow = true;
   boolean inblockList = false;

   public RemovePlayViewEvent() {
   }

   public RemovePlayViewEvent(boolean notshow) {
      this.notshow = notshow;
   }

   public final boolean isInblockList() {
      return this.inblockList;
   }

   public final void markInblockList() {
      this.inblockList = true;
   }
}
