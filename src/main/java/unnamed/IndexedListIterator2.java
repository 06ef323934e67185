/*
 * Bidirectional list iterator over an ImmutableList. Its cursor index sits between elements: next
 * returns the element at index and then advances, while previous steps back and then returns.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class IndexedListIterator2 extends AbstractListIterator {
    /**
     * The size is captured once, so hasNext compares against the length at construction.
     */
    public final int size;
    public int index;
    public final ImmutableList list;

    public IndexedListIterator2(ImmutableList list, int start) {
        int size = list.size();
        // start is checked against the list size before any state is set.
        Preconditions5.checkPositionIndex(start, size);
        this.size = size;
        this.index = start;
        this.list = list;
    }

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return 0 < this.index;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(this.index++);
        }
        IterationErrors.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // With size 3 and index 3, previous returns element 2 and leaves index at 2, so
            // previousIndex then gives 1.
            return elementAt(--this.index);
        }
        IterationErrors.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
}
