/*
 * Orders SortEntry.Entry objects by their value fields through ComparatorUtil.compareValues.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator2<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
       return ComparatorUtil.compareValues(((SortEntry.Entry) a).value, ((SortEntry.Entry) b).value);
    }
 }
