/*
 * Presents a list in reverse order without copying it. The backing list is kept by reference, so
 * later changes to it show through.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ReversedReadOnlyList<T> extends AbstractReadOnlyList<T> {
    public final List<T> backingList;

    public final ListIterator<T> listIterator() {
        return new ReversedListIterator(this, 0);
    }

    public final ListIterator<T> listIterator(int index) {
        return new ReversedListIterator(this, index);
    }

    public ReversedReadOnlyList(List<? extends T> list) {
        super();
        this.backingList = (List<T>) list;
    }

    public final T get(int index) {
        // reverseElementIndex maps the reversed index to the backing position before the lookup.
        return this.backingList.get(CollectionAddKt.reverseElementIndex(index, this));
    }

    public final int getSize() {
        return this.backingList.size();
    }

    /**
     * Behaves the same as listIterator(), starting at reversed index 0.
     */
    public final Iterator<T> iterator() {
        return new ReversedListIterator(this, 0);
    }
}
