/*
 * Walks the entries of a MergedEntryMap between an EntryRange's start() and end(), with end
 * exclusive, returning one array element per next() call and rejecting remove(). The position is
 * kept as an offset from start, so the range bounds are read fresh on every call rather than
 * cached.
 */
package unnamed;


import com.google.common.base.Preconditions;
import java.util.Iterator;

public final class EntryIterator implements Iterator {
    public final EntryRange range;
    public int index;

    public EntryIterator(EntryRange params) {
        this.range = params;
        this.index = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.range.end() - this.range.start();
    }

    @Override // java.util.Iterator
    public final Object next() {
        int size = this.index;
        EntryRange range = this.range;
        // Example: with start 3 and end 5 this yields entries[3] and then entries[4]; a third call
        // finds index 2 not below 2 and goes to throwNoSuchElement instead of reading the array.
        if (size < range.end() - range.start()) {
            MergedEntryMap mergedEntryMap = range.map;
            int start = range.start() + size;
            int i = size + 1;
            Object obj = mergedEntryMap.entries[start];
            this.index = i;
            return obj;
        }
        Preconditions.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
