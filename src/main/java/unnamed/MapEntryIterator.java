/*
 * Reads the inherited entries array as alternating key and value slots, moving index forward by
 * two per call and wrapping each pair with its map.
 */
package unnamed;

public final class MapEntryIterator<K, V> extends MapNode {

    public final KeyValueMap<K, V> map;

    public MapEntryIterator(KeyValueMap<K, V> map) {
        this.map = map;
    }

    @Override
    public final Object next() {
        Object k = this.entries[this.index++];
        Object v = this.entries[this.index++];
        return new MapEntry<>(map, (K) k, (V) v);
    }
}
