package unnamed;

import java.util.Comparator;

/**
 * Compares {@link Comparable} objects in natural order.
 */
public final class NaturalOrderComparator implements Comparator {

    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    @SuppressWarnings("unchecked") // because Comparable is raw
    public final int compare(Object a, Object b) {
        // A non-Comparable argument throws ClassCastException, and a null a throws
        // NullPointerException.
        final Comparable first = (Comparable) a;
        final Comparable second = (Comparable) b;
        return first.compareTo(second);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator<?>) java.util.Collections.reverseOrder();
    }
}
