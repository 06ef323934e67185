package unnamed;

import java.util.Comparator;

/**
 * Compares {@link Comparable} objects in natural order.
 */
public final class NaturalOrderComparator implements Comparator {

    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    @SuppressWarnings("unchecked") // because Comparable is raw
    public final int compare(Object obj1, Object obj2) {
        // A non-Comparable argument throws ClassCastException, and a null obj1 throws
        // NullPointerException.
        final Comparable e1 = (Comparable) obj1;
        final Comparable e2 = (Comparable) obj2;
        return e1.compareTo(e2);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator<?>) java.util.Collections.reverseOrder();
    }
}
