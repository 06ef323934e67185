/*
 * Carries one int tag, fixed at construction with no setter.
 */
package com.norvanex.modulebase.events;

public class QuickEvent {
   public final int getTag() {
      return this.tag;
   }

   int tag;

   public QuickEvent(int tag) {
      this.tag = tag;
   }
}
