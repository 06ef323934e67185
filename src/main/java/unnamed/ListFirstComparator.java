/*
 * Orders lists by their first elements, each cast to SortKeys.Key and compared with compareTo.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public final class ListFirstComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        List list = (List) obj;
        List list2 = (List) obj2;
        // An empty list throws IndexOutOfBoundsException, and later elements are never looked at.
        return ((SortKeys.Key) list.get(0)).compareTo((SortKeys.Key) list2.get(0));
    }
}
