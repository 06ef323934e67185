/*
 * Iterates a hash-trie map with removal support: next records each returned key, and remove
 * deletes that key through the map and, if entries remain, rebuilds the path with descend so that
 * iteration resumes at the following key. A saved modCount, refreshed after each remove, makes
 * only outside changes fail next.
 */
package unnamed;

public class TrieMapIterator<K, V, T> extends TrieIteratorBase<K, V, T> {
    public final BackingMap<K, V> map;
    public K lastKey;
    public boolean canRemove;
    public int expectedModCount;

    public TrieMapIterator(final BackingMap<K, V> m, final MapNode<K, V, T>[] elems) {
        super(m.root, elems);
        this.map = m;
        this.expectedModCount = m.modCount;
    }

    /**
     * Rebuilds the iteration path from {@code minLevel} down so that it points at {@code key}.
     */
    public final void descend(final int hash, final BitmapNode<?, ?> rootNode, final K key, final int minLevel) {
        int level = minLevel;
        BitmapNode<?, ?> current = rootNode;
        int shiftedMinLevel = 0;
        // Each level uses 5 hash bits, so levels 0 to 6 have shifts 0 to 30, and level 7, with
        // shift 35, is the collision level.
        shiftedMinLevel = minLevel * 5;

        final MapNode<K, V, T>[] stackAtDepth = this.path;
        if (shiftedMinLevel > 30) {
            // Below the last hash level: scan the collision buffer for the key
            stackAtDepth[level].reset(current.buffer, current.buffer.length, 0);
            // Keys and values alternate, so stepping by 2 visits only keys; the key must be
            // present, or the scan runs past the buffer.
            while (!kotlin.jvm.internal.Intrinsics.areEqual(stackAtDepth[level].buffer[stackAtDepth[level].index], key)) {
                stackAtDepth[level].index += 2;
            }
            pathIndex = level;
            return;
        }

        int logicalPos = HamtArraysKt.indexAtLevel(hash, shiftedMinLevel);

        // The key is stored directly in this node, or else in the sub-node at this position
        int positionBit = 1 << logicalPos;
        if (current.hasEntryAt(positionBit)) {
            final int dataIndex = current.entryKeyIndex(positionBit);
            // Entries fill the first 2 × bitCount(entryMap) slots, so with 3 entries this level's
            // cursor is bounded at 6.
            final int cpos = Integer.bitCount(current.entryMap) * 2;
            stackAtDepth[level].reset(current.buffer, cpos, dataIndex);
            pathIndex = level;
            return;
        }
        int nodeIndex = current.nodeIndex(positionBit);
        BitmapNode<?, ?> currentSub = current.nodeAtIndex(nodeIndex);
        int cpos1 = Integer.bitCount(current.entryMap) * 2;
        // Records the sub-node slot at this level, then recurses one level deeper with the same
        // hash.
        stackAtDepth[level].reset(current.buffer, cpos1, nodeIndex);
        descend(hash, currentSub, key, level + 1);
    }

    @Override
    public final T next() {
        if (!(map.modCount == expectedModCount)) {
            TransitionEndHelper.throwConcurrentModification();
            return null;
        }

        if (!hasNextElement) {
            IteratorChecks.noSuchElement();
            return null;
        }
        // Read before super.next() advances the path, so lastKey is the key of the entry returned
        // now.
        final MapNode<K, V, T> nextNode = path[pathIndex];
        lastKey = (K) nextNode.buffer[nextNode.index];
        canRemove = true;
        return super.next();
    }


    @Override
    public final void remove() {
        if (!canRemove) {
            IllegalStateChecks.fail();
            return;
        }

        final BackingMap<K, V> m = map;
        // The next key is taken before removal, which can reshape the trie, and is then found
        // again from the root.
        final boolean checkPoint = hasNextElement;
        K nextKey = null;

        if (checkPoint) {
            if (!checkPoint) {
                IteratorChecks.noSuchElement();
                return;
            }
            final MapNode<K, V, T> nextNode = path[pathIndex];
            nextKey = (K) nextNode.buffer[nextNode.index];
            K lastKeyValue = lastKey;
            Checks.asMutableMap(m).remove(lastKeyValue);
            int nextKeyHash = !(nextKey == null) ? nextKey.hashCode() : 0;
            descend(nextKeyHash, m.root, nextKey, 0);

        } else {
            K lastKeyValue = lastKey;
            Checks.asMutableMap(m).remove(lastKeyValue);
        }
        lastKey = null;
        canRemove = false;

        // Resyncs so that this iterator's own removal is not seen as a concurrent change.
        expectedModCount = m.modCount;
    }

}
