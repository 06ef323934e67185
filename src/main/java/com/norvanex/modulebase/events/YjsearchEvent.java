/*
 * Carries one int direct, fixed at construction with no setter.
 */
package com.norvanex.modulebase.events;

public class YjsearchEvent {
   public final int getDirect() {
      return this.direct;
   }

   int direct;

   public YjsearchEvent(int direct) {
      this.direct = direct;
   }
}
