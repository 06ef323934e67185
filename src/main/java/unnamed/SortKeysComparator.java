/*
 * Orders lists ascending by the order field of each list's first SortKeys.Item; every list must be
 * non-empty.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class SortKeysComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return Integer.compare(((SortKeys.Item) ((List) first).get(0)).order, ((SortKeys.Item) ((List) second).get(0)).order);
    }
}
