/*
 * A live view of the keys of a BackingMap. Size, membership, removal and clear all go straight to
 * the map, so a change through either side shows on the other. Adding keys is not supported. Each
 * iterator gets the map plus eight fresh MapNodeImpl objects.
 */
package unnamed;

import java.util.Iterator;

public final class KeySet<K, V> extends SizedSet<K> {
    public final BackingMap<K, V> map;

    public KeySet(BackingMap<K, V> map) {
        this.map = map;
    }

    @Override
    public final int getSize() {
        return map.size;
    }

    @Override
    public final Iterator<K> iterator() {
        // Each iterator gets its own new array of eight nodes, so separate iterators share none.
        MapNode[] nodes = new MapNode[8];
        for (int i = 0; i < 8; ++i) {
            nodes[i] = new MapNodeImpl<>();
        }
        return new MapIterator<>(this.map, nodes);
    }

    @Override
    public final boolean add(K element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object element) {
        return map.containsKey(element);

    }

    @Override
    public final boolean remove(Object element) {
        BackingMap<K, V> map = this.map;
        // Checking first lets the result report whether the key was present; for an absent key the
        // map is left untouched and false is returned.
        if (map.containsKey(element)) {
            map.remove(element);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

}
