/*
 * Comparator chosen by mode: mode 0 orders ScoredList entries by score in descending order, and
 * any other mode orders OrderedList entries by their item's order in ascending order.
 */
package unnamed;

import java.util.Comparator;

public final class RankComparator implements Comparator {
   public final int mode;

   public RankComparator(int mode) {
      this.mode = mode;
   }

   public final int compare(Object left, Object right) {
      switch (this.mode) {
         case 0:
            // Descending by score
            ScoredList.Entry firstEntry = (ScoredList.Entry)left;
            ScoredList.Entry secondEntry = (ScoredList.Entry)right;
            // The arguments are swapped to get descending order: scores 5 and 9 give a positive
            // result, so 9 sorts first.
            return Integer.compare(secondEntry.score, firstEntry.score);
         default:
            OrderedList.Entry firstItem = (OrderedList.Entry)left;
            OrderedList.Entry secondItem = (OrderedList.Entry)right;
            return Integer.compare(firstItem.item.order, secondItem.item.order);
      }
   }
}
