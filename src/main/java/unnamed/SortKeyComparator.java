/*
 * Orders SortKeys.Entry objects by their sortKey through Comparables.compare; an argument of any
 * other type fails with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        SortKeys.Entry entry1 = (SortKeys.Entry) object;
        SortKeys.Entry entry2 = (SortKeys.Entry) object2;

        return Comparables.compare(entry1.sortKey, entry2.sortKey);
    }
}
