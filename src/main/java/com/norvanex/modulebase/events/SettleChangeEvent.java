/*
 * Carries one int tag, which is 0 until setTag is called.
 */
package com.norvanex.modulebase.events;

public class SettleChangeEvent {
   public final int getTag() {
      return this.tag;
   }

   public final void setTag(int tag) {
      this.tag = tag;
   }

   int tag;
}
