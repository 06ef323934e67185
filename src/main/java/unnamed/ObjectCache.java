/*
 * Base cache that holds either a keyed ConcurrentHashMap (mode 1) or a recycling ArrayDeque capped
 * at 20 items (any other mode) in one field typed Serializable. Subclasses supply create().
 * getOrCreate works only in map mode and recycle only in deque mode, because each casts the field
 * and throws ClassCastException in the other mode.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObjectCache {
    public final Serializable cache;

    public ObjectCache(int mode) {
        switch (mode) {
            case 1:
                this.cache = new ConcurrentHashMap();
                return;
            default:
                char[] chars = ThreadChecker.CHARS;
                this.cache = new ArrayDeque(20);
                return;
        }
    }

    public abstract Object create();

    public void recycle(PooledItem obj) {
        ArrayDeque arrayDeque = (ArrayDeque) this.cache;
        // Once 20 items are held, further recycled objects are dropped.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(obj);
        }
    }

    public Object getOrCreate(CacheKey keyQuery, MapSource mapSource) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.cache;
        Object obj = concurrentHashMap.get(keyQuery);
        if (obj != null) {
            return obj;
        }
        Object created = create();
        // putIfAbsent settles races: a thread whose new object loses returns the stored one, and
        // only the winner notifies listeners.
        Object existing = concurrentHashMap.putIfAbsent(keyQuery, created);
        if (existing != null) {
            return existing;
        }
        int count = mapSource.size();
        TopBookmarkTask topBookmarkTask = null;
        // Every LISTENER option in mapSource whose value is a CacheListener gets one onCached call
        // for each newly stored entry.
        for (int i = 0; i < count; i++) {
            if (OptionKey.LISTENER.equals(mapSource.keyAt(i))) {
                Object value = mapSource.valueAt(i);
                if (value instanceof CacheListener) {
                    if (topBookmarkTask == null) {
                        topBookmarkTask = new TopBookmarkTask(this, keyQuery);
                    }
                    ((CacheListener) value).onCached();
                }
            }
        }
        return created;
    }
}
