/*
 * Base for read-only maps whose storage and size live in FrozenMap. Each mutator throws
 * UnsupportedOperationException, while views, size, equality and hashing read through a cast of
 * this to FrozenMap, so every subclass must be a FrozenMap or those methods fail with
 * ClassCastException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only map; every mutating operation throws.
 */
public abstract class ReadOnlyMap<K extends Object, V extends Object> implements Map<K, V>, KMappedMarker {

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean containsValue(Object value) {
        // Linear scan over the entries with null-aware equality; an empty map answers false at
        // once.
        Set<Map.Entry<K, V>> es = entrySet();
        if (es.isEmpty()) {
            return false;
        }

        Iterator<Map.Entry<K, V>> it = es.iterator();
        while (it.hasNext()) {
            if (LangUtilsKt.equal(it.next().getValue(), value)) return true;
        }

        return false;
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // Each call returns a new view object over this same map.
        return new FrozenEntrySet<K, V>((FrozenMap<K, V>) this);
    }

    @Override
    public final Set<K> keySet() {
        return new MapKeySet2<K, V>((FrozenMap<K, V>) this);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final V put(K k, V v) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final V remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return ((FrozenMap<K, V>) this).size;
    }

    @Override
    public final String toString() {
        // Entries are joined with ", " between braces, each one formatted by EntryFormatter.
        return ListUtils.join(
                this.entrySet(), ", ", "{", "}", 0, new EntryFormatter(this, 0), 24);
    }

    @Override
    public final Collection<V> values() {
        return new FrozenValues<K, V>((FrozenMap<K, V>) this);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Map)) {
            return false;
        }

        FrozenMap<K, V> thisMap = (FrozenMap<K, V>) this;
        Map<?, ?> otherMap = (Map<?, ?>) other;

        int otherSize = otherMap.size();
        // Sizes are compared first, so only maps of equal size reach the entry-by-entry check, and
        // two empty maps are judged equal at the next step.
        if (thisMap.size != otherSize) {
            return false;
        }

        Iterable<?> otherEntries = (Iterable<?>) otherMap.entrySet();
        if (otherEntries instanceof Collection && ((Collection<?>) otherEntries).isEmpty()) {
            return true;
        }

        for (Object rawEntry : otherEntries) {
            Map.Entry<?, ?> otherEntry = (Map.Entry<?, ?>) rawEntry;
            if (otherEntry == null) return false;

            Object otherKey = otherEntry.getKey();
            Object otherValue = otherEntry.getValue();
            Object thisValue = this.get(otherKey);

            if (!LangUtilsKt.equal(otherValue, thisValue)) return false;

            // A null from get can mean a missing key, so containsKey settles it: if other holds
            // a=null and this holds b=null, get(a) matches but containsKey(a) fails and the maps
            // differ.
            if (thisValue == null) {
                if (!this.containsKey(otherKey)) return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing the entry set gives equal maps, which have equal entry sets, equal hash codes.
        return this.entrySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return ((FrozenMap<K, V>) this).size == 0;
    }

}
