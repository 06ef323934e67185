/*
 * Orders strings alphabetically without regard to case. Both arguments are cast to String, so any
 * other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ((String)first).compareToIgnoreCase((String)second);
   }
}
