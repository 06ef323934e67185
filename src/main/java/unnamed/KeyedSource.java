/*
 * Supplies items through an iterator along with a key derived from each item.
 */
package unnamed;

import java.util.Iterator;

public interface KeyedSource<T , K> {
        Iterator<T> sourceIterator();
        K keyOf(T item);
    }
