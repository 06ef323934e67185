package unnamed;

import java.util.Comparator;

/**
 * Reads only element 0, so both arrays must be non-null and non-empty
 */
public final class IntArrayComparator implements Comparator<int[]> {
   // Orders arrays by their first element
   public final int compare(int[] first, int[] second) {
      return first[0] - second[0];
   }
}
