/*
 * Read-only view of a HashTrieMap's keys. Membership and size come straight from the map, and
 * iteration walks the trie from the map's root.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySet2<K, V> extends ReadOnlySetBase<K> {

    public final HashTrieMap<K, V> map;

    public MapKeySet2(HashTrieMap<K, V> map) {
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }

    @Override
    public final Iterator<K> iterator() {
        MapTrieNode<K, V> root = this.map.root;
        // Each iterator gets eight fresh KeyNodeCursor objects of its own, so separate iterators
        // share no cursor state.
        NodeCursor[] cursors = new NodeCursor[8];
        for (int i = 0; i < 8; i++) {
            cursors[i] = new KeyNodeCursor<>();
        }
        return new MapKeyIterator<>(root, cursors);
    }
}
