/*
 * Ordering that sorts Comparables in reverse natural order by calling right.compareTo(left);
 * reverse2 returns NaturalOrdering3.INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseNaturalOrdering2 extends Ordering implements Serializable {
   static final ReverseNaturalOrdering2 INSTANCE = new ReverseNaturalOrdering2();

   @Override
   public final int compare(Object left, Object right) {
      Comparable first = (Comparable)left;
      Comparable second = (Comparable)right;
      // getClass throws NullPointerException for a null left argument; identical references return
      // 0 without calling compareTo.
      first.getClass();
      if (first == second) {
         return 0;
      } else {
         return second.compareTo(first);
      }
   }

   @Override
   public final String toString() {
      return "Ordering.natural().reverse()";
   }

   @Override
   public final Ordering reverse2() {
      return NaturalOrdering3.INSTANCE;
   }
}
