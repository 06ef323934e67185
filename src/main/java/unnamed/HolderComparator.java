/*
 * Comparator that casts both arguments to SortKeys.SortItem and leaves the ordering to
 * compareItem.
 */
package unnamed;

import java.util.Comparator;

public final class HolderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((SortKeys.SortItem) null).compareItem((SortKeys.SortItem) obj, (SortKeys.SortItem) obj2);
    }
}
