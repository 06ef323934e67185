/*
 * Fixes TrieMapIterator's third type argument to V and passes both constructor arguments straight
 * through.
 */
package unnamed;

public final class ArrayMapWrapper<K, V> extends TrieMapIterator<K, V, V> {
    public ArrayMapWrapper(BackingMap backingMap, MapNode[] mapNodeArr) {
        super(backingMap, mapNodeArr);
    }
}
