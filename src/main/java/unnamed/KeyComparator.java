/*
 * Orders map entries by their keys alone, using the wrapped key comparator, so values never affect
 * the result.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

public final class KeyComparator<K, V> implements Comparator<Map.Entry<K, V>> {
    public final Comparator<? super K> delegate;

    public KeyComparator(Comparator<? super K> comparator) {
        this.delegate = comparator;
    }

    @Override
    public int compare(Map.Entry<K, V> entry, Map.Entry<K, V> entry2) {
        MapFunction naturalOrdering = com.google.common.collect.x.h_2;
        // Null entries fail fast with NullPointerException before any key is read; null keys are
        // passed on to the delegate as they are.
        Objects.requireNonNull(entry);
        Objects.requireNonNull(entry2);
        K key = entry.getKey();
        K key2 = entry2.getKey();
        return this.delegate.compare(key, key2);
    }
}
