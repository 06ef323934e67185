/*
 * Orders two lists by a comparison chain: first their largest items under HolderComparator, then
 * their sizes, then their largest items under SortComparator.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ResultListComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        List list = (List) o;
        List list2 = (List) o1;
        // Each list must be non-empty, since Collections.max throws NoSuchElementException on an
        // empty collection.
        return CompareChain$Start.classify(((SortKeys.SortItem) null).compareItems((SortKeys.SortItem) Collections.max(list, new HolderComparator()), (SortKeys.SortItem) Collections.max(list2, new HolderComparator()))).compareInts(list.size(), list2.size()).compareWith(new SortComparator(), (SortKeys.SortItem) Collections.max(list, new SortComparator()), (SortKeys.SortItem) Collections.max(list2, new SortComparator())).result();
    }
}
