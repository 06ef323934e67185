package unnamed;

import java.util.Comparator;

public interface SortedIterable<T> extends Iterable<T> {
    /**
     * Exposes the comparator that defines this iterable's element order.
     */
    Comparator<? super T> comparator();
}
