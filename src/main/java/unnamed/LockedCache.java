/*
 * Wraps a CacheStore so that membership tests, lookups and removals by WorkGenerationalId each run
 * under one lock object that the wrapper creates itself.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LockedCache {

    public final Object lock;
    public final CacheStore cache;

    public LockedCache(CacheStore cache) {
        this.cache = cache;
        this.lock = new Object();
    }

    public boolean hasEntry(WorkGenerationalId workSpecId) {
        synchronized (this.lock) {
            // This reads the store's map directly, which must be a LinkedHashMap or the cast
            // throws ClassCastException.
            return ((LinkedHashMap) this.cache.map).containsKey(workSpecId);
        }
    }

    public ReferenceHolder get(WorkGenerationalId workSpecId) {
        synchronized (this.lock) {
            return this.cache.get(workSpecId);
        }
    }

    public ReferenceHolder remove(WorkGenerationalId workSpecId) {
        synchronized (this.lock) {
            return this.cache.remove(workSpecId);
        }
    }
}
