/*
 * An immutable collection that keeps its elements twice. internalArray holds them in order and
 * serves iteration, copying and list views; an open-addressed hash table serves contains. The hash
 * code is computed elsewhere and passed in. mask must be the table length minus one so probing
 * stays in bounds.
 */
package unnamed;

import java.util.Iterator;
import com.google.common.collect.ImmutableList;

public final class RegularImmutableList2 extends ObjectIterable {
    static final RegularImmutableList2 EMPTY;
    public static final Object[] EMPTY_ARRAY;
    final transient Object[] internalArray;
    public final transient int hash;
    final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    public RegularImmutableList2(final Object[] internalArray, final int hash, final Object[] table, final int mask, final int size) {
        this.internalArray = internalArray;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final boolean contains(final Object o) {
        // A null query returns false without probing; so does an empty table.
        if (o != null) {
            final Object[] table = this.table;
            if (table.length != 0) {
                // The scrambled hash picks the first slot to probe.
                int n = HashScrambler.scramble(o.hashCode());
                // Open addressing: probe until an empty slot or a match
                while (true) {
                    // Masking wraps the index back into the table; with a table of 8 and mask 7,
                    // index 8 becomes 0.
                    n &= this.mask;
                    final Object key = table[n];
                    // An empty slot ends the probe chain, so the table needs at least one null
                    // slot for a missing element to return false.
                    if (key == null) {
                        return false;
                    }
                    if (key.equals(o)) {
                        return true;
                    }
                    n++;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        // Iteration delegates to the list view from asList, starting at index 0.
        return this.asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final IteratorBase listIterator() {
        return this.asList().listIterator(0);
    }

    @Override
    public final Object[] internalArray() {
        return this.internalArray;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalLength() {
        // Only the first size entries of internalArray are counted.
        return this.size;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int copyIntoArray(final Object[] array, final int n) {
        final Object[] internalArray = this.internalArray;
        final int size = this.size;
        System.arraycopy(internalArray, 0, array, n, size);
        // Returns the next free index in the destination; for example, copying 3 elements at
        // offset 2 returns 5.
        return n + size;
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final ImmutableList asImmutableList() {
        return ImmutableList.fromArray(this.internalArray, this.size);
    }

    static {
        EMPTY_ARRAY = new Object[0];
        // The shared empty instance uses the empty array as both elements and table, so contains
        // returns false at once.
        EMPTY = new RegularImmutableList2(RegularImmutableList2.EMPTY_ARRAY, 0, RegularImmutableList2.EMPTY_ARRAY, 0, 0);
    }
}
