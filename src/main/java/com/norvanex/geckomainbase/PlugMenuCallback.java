/*
 * Display filter for the plug menu popup. Each item's title is the string itself, with no
 * subtitle, and isChecked always returns false.
 */
package com.norvanex.geckomainbase;

import unnamed.SearchFilter;

public final class PlugMenuCallback implements SearchFilter.Filter<String> {
   @Override
   public final boolean isChecked(String source) {
      return false;
   }

   @Override
   public final String getSubtitle(String source) {
      return null;
   }

   @Override
   public final String getTitle(String source) {
      return source;
   }
}
