/*
 * Orders TimedItem objects by ascending timestamp with Long.compare, which cannot overflow the way
 * subtracting two longs can; any other type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class TimeComparator implements Comparator {
    public TimeComparator() {
    }

    @Override
    public final int compare(Object o, Object o1) {
        TimedItem first = (TimedItem) o;
        TimedItem second = (TimedItem) o1;
        return Long.compare(first.timestamp, second.timestamp);
    }
}
