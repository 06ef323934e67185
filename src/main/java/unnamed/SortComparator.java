/*
 * Orders SortKeys.SortItem values in this sequence: by folder, then by key under an ordering
 * chosen from the first item's flags, then optionally by the secondary key, then by label, and
 * finally by priority under the same ordering.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {

        @Override
        public final int compare(Object o, Object o1) {
            SortKeys.SortItem sortItem = (SortKeys.SortItem) o;
            SortKeys.SortItem sortItem2 = (SortKeys.SortItem) o1;
            e85 ordering;
            // The plain SortKeys.order is used only when the first item is both ascending and
            // reversed. Any other combination uses its reverse.
            if (!sortItem.ascending || !sortItem.reversed) {
                ordering = SortKeys.order.reverse();
            } else {
                ordering = SortKeys.order;
            }
            e85 ordering2 = ordering;
            // getClass throws NullPointerException when the first item's keyHolder is null.
            sortItem.keyHolder.getClass();
            nt0 chain = nt0.a.d(sortItem.folder, sortItem2.folder).c(ordering2, sortItem.key, sortItem2.key);
            // The secondary key only takes part when both flags of the first item are set
            return (sortItem.secondaryEnabled && sortItem.secondaryReversed ? chain.a(sortItem.secondaryKey, sortItem2.secondaryKey) : chain).d(sortItem.label, sortItem2.label).c(ordering2, sortItem.priority, sortItem2.priority).f();
        }
    }
