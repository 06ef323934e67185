package unnamed;

import java.util.Iterator;

/**
 * An iterator that walks the underlying iterator and hands out transform() of each element
 * (KeyIterator gives an entry's key, MapValueIterator its value). remove() removes the current
 * element from the underlying iterator.
 */
public abstract class MappingIterator implements Iterator<Object> {
    public final Iterator backingIterator;

    public MappingIterator(Iterator backingIterator) {
        if (backingIterator == null) {
            throw new NullPointerException();
        }
        this.backingIterator = backingIterator;
    }

    public abstract Object transform(Object from);

    @Override
    public final boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(backingIterator.next());
    }

    @Override
    public final void remove() {
        backingIterator.remove();
    }
}
