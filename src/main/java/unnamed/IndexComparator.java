/*
 * Raw comparator whose entry type depends on the mode fixed at construction. Entries of the other
 * type throw ClassCastException. Both branches use Integer.compare, so large values cannot
 * overflow as subtraction could.
 */
package unnamed;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    public final int sortMode;

    public IndexComparator(int mode) {
        this.sortMode = mode;
    }

    // Mode 0 sorts by rank, highest first; any other mode sorts by position, lowest first.
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortMode) {
            case 0: {
                RankedItems.Entry first = (RankedItems.Entry) obj;
                // The arguments are swapped to get descending order.
                return Integer.compare(((RankedItems.Entry) obj2).rank, first.rank);
            }
            default: {
                IndexedItems.Entry first = (IndexedItems.Entry) obj;
                IndexedItems.Entry second = (IndexedItems.Entry) obj2;
                return Integer.compare(first.item.position, second.item.position);
            }
        }
    }
}
