package unnamed;

// Key-slot lookup of a hash-sorted array store (collection internals), moved out of MiscUtils3; nothing calls it.
public final class HashStoreIndex {

    // Finds the slot of a key with the given hash; scans neighbours with equal hashes on collisions
    public static final int findValueIndex(HashStore magnifierCache, Object obj, int i) {
        int size = magnifierCache.size;
        // -1 is ~0, so an absent key in an empty store reports insertion point 0.
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            index = BinarySearch.search(size, i, magnifierCache.hashes);
        } catch (IndexOutOfBoundsException unused) {
            // Indexing past the end during the search means the arrays changed size while being
            // read.
            TransitionEndHelper.throwConcurrentModification();
            return 0;
        }
        // A negative index means the hash is absent and already encodes the insertion point.
        if (index < 0 || Objects2.areEqual(obj, magnifierCache.keys[index])) {
            return index;
        }
        int end;
        // Equal hashes sit next to each other, so each scan stops at the first different hash.
        for (end = index + 1; end < size && magnifierCache.hashes[end] == i; end++) {
            if (Objects2.areEqual(obj, magnifierCache.keys[end])) {
                return end;
            }
        }
        for (int start = index - 1; start >= 0 && magnifierCache.hashes[start] == i; start--) {
            if (Objects2.areEqual(obj, magnifierCache.keys[start])) {
                return start;
            }
        }
        // Not found: returns the complement of the slot just after the run of equal hashes, which
        // is where the key would be inserted.
        return ~end;
    }
}
