/*
 * Walks a backing list backwards for ReversedReadOnlyList by swapping each forward move for its
 * backward one on a delegate iterator. Indices are mirrored against the list size, and every
 * mutator throws UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ReversedListIterator implements ListIterator, KMappedMarker {
    public final ListIterator delegate;
    public final ReversedReadOnlyList outer;

    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    public final boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    public final Object next() {
        return this.delegate.previous();
    }

    public final int nextIndex() {
        // Example: in a list of size 5 where the delegate's previousIndex is 4, this gives 5 - 1 -
        // 4 = 0, the first reversed position.
        return this.outer.size() - 1 - this.delegate.previousIndex();
    }

    public final Object previous() {
        return this.delegate.next();
    }

    public final int previousIndex() {
        // If the delegate's nextIndex is 5 in a list of size 5, this gives -1, as at the start of
        // a forward walk.
        return this.outer.size() - 1 - this.delegate.nextIndex();
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ReversedListIterator(ReversedReadOnlyList reversedReadOnlyList, int index) {
        this.outer = reversedReadOnlyList;
        this.delegate = reversedReadOnlyList.backingList.listIterator(CollectionAddKt.reversePositionIndex(index, reversedReadOnlyList));
    }
}
