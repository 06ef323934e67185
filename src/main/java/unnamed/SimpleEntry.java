/*
 * Read-only Map.Entry with a fixed key and value. equals and hashCode follow the Map.Entry
 * contract, so it equals any entry, from java.util or elsewhere, with an equal key and value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

public class SimpleEntry<K, V> implements Map.Entry<K, V>, KMappedMarker {
    public final K key;
    public final V value;

    public SimpleEntry(K k, V v) {
        this.key = k;
        this.value = v;
    }

    @Override // java.util.Map.Entry
    public final K getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public V getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public V setValue(V v) {
        // Every call throws; the entry cannot be modified.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean equals(Object obj) {
        Map.Entry entry = null;
        if (obj instanceof Map.Entry) {
            entry = (Map.Entry) obj;
        }
        // Calls getValue() rather than the field, so a subclass overriding getValue is compared by
        // what it returns.
        return entry != null && Intrinsics.areEqual(entry.getKey(), this.key) && Intrinsics.areEqual(entry.getValue(), getValue());
    }

    @Override
    public final int hashCode() {
        K k = this.key;
        int hashCode = k == null ? 0 : k.hashCode();
        V value = getValue();
        // Key hash XOR value hash, with null counting as 0, as the Map.Entry contract specifies.
        return hashCode ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return this.key + "=" + getValue();
    }
}
