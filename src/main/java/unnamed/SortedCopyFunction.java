/*
 * Function that turns a TreeMap into an ImmutableSortedMap copy with the same ordering via
 * copyOfSorted.
 */
package unnamed;

import java.util.TreeMap;
import java.util.function.Function;

public final class SortedCopyFunction implements Function<TreeMap<Object, Object>, Object> {
    @Override
    public Object apply(TreeMap<Object, Object> in) {
      return com.google.common.collect.ImmutableSortedMap.copyOfSorted(in);
    }
  }
