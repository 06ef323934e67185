/*
 * ListIterator view that applies transform to each element of a backing list iterator in both
 * directions; add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class TransformingListIterator<F, T> extends TransformedIterator<F, T> implements ListIterator<T> {
    @Override // java.util.ListIterator
    public final void add(T element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        // The backing iterator must really be a ListIterator; a plain Iterator passed to the
        // constructor makes this cast throw ClassCastException.
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    @Override // java.util.ListIterator
    public final T previous() {
        // Steps the backing iterator back one element and returns that element transformed.
        return transform((F) ((ListIterator) this.backingIterator).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(T element) {
        throw new UnsupportedOperationException();
    }

    public TransformingListIterator(Iterator iterator) {
        super(iterator);
    }

}
