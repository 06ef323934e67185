/*
 * Iterator view that converts each element of a backing iterator lazily, on next(), through the
 * subclass's transform.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformedIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> backingIterator;

    public abstract T transform(F obj);

    public TransformedIterator(Iterator<? extends F> iterator) {
        // Calling getClass() makes a null iterator fail here with NullPointerException rather than
        // on first use.
        iterator.getClass();
        this.backingIterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        return transform(this.backingIterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is passed straight to the backing iterator, so it affects the underlying
        // collection.
        this.backingIterator.remove();
    }
}
