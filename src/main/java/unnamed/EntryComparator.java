/*
 * Orders RankedEntries.Entry objects by ascending rank; for example, ranks 2 and 5 give -3.
 */
package unnamed;

import java.util.Comparator;

public final class EntryComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        final var left = (RankedEntries.Entry) lhs;
        return left.rank - ((RankedEntries.Entry) rhs).rank;
    }
}
