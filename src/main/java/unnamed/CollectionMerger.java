/*
 * Merges two collections by adding the second's elements into the first, then returns the first,
 * which is modified.
 */
package unnamed;

import java.util.Collection;
import java.util.function.BinaryOperator;

public final class CollectionMerger implements BinaryOperator {

   @Override
   public final Object apply(Object first, Object second) {
      Collection merged = (com.google.common.collect.i0) first;
      merged.addAll((com.google.common.collect.i0) second);
      return merged;
   }
}
