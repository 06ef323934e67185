/*
 * Carries one URL, which is null until setUrl is called.
 */
package com.norvanex.modulebase.events;

public class IconUpdateEvent {
   public final String getUrl() {
      return this.url;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   String url;
}
