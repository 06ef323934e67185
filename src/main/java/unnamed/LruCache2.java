/*
 * Keeps an access-ordered map bounded by the summed sizes of its entries, evicting least recently
 * used entries once that sum exceeds maxSize. Subclasses can override size to weigh entries
 * (default 1 each) and entryRemoved to observe evictions, replacements and rejections. Public
 * methods synchronize on the instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> {
    // access-ordered, so iteration starts at the least recently used entry
    public final LinkedHashMap map = new LinkedHashMap(100, 0.75f, true);
    public final long maxSize;
    /**
     * Sum of size() over stored non-null values; put and trimToSize keep it current.
     */
    public long size;

    public LruCache2(long maxSize) {
        this.maxSize = maxSize;
    }

    public final synchronized V get(K key) {
        return (V) this.map.get(key);
    }

    public int size(V value) {
        return 1;
    }

    // called when an entry is evicted, replaced or rejected as too large
    public void entryRemoved(K key, V value) {
    }

    public final V put(K key, V value) {
        synchronized (this) {
            long itemSize = size(value);
            // An item as large as the limit or larger is never stored: with maxSize 10 an item of
            // size 10 is rejected and reported, and any existing entry for the key stays.
            if (itemSize >= maxSize) {
                entryRemoved(key, value);
                return null;
            }
            if (value != null) {
                size += itemSize;
            }
            Object previous = map.put(key, value);
            // A replaced value's size is subtracted; entryRemoved is skipped when the old value
            // equals the new one.
            if (previous != null) {
                size -= (long) size((V) previous);
                if (!previous.equals(value)) {
                    entryRemoved(key, (V) previous);
                }
            }
            // The entry just put is the most recent, so it is evicted last.
            trimToSize(maxSize);
            return (V) previous;
        }
    }

    public final synchronized void trimToSize(long targetSize) {
        // Each pass takes the eldest entry from a fresh iterator.
        while (size > targetSize) {
            Iterator it = this.map.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            if (value != null) {
                size -= (long) size((V) value);
            }
            Object key = entry.getKey();
            it.remove();
            entryRemoved((K) key, (V) value);
        }
    }
}
