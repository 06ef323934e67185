/*
 * Comparator type that also tells callers whether its order is descending.
 */
package unnamed;

import java.util.Comparator;

public interface SortableComparator extends Comparator {
    boolean isDescending();
}
