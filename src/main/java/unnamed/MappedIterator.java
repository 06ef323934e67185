/*
 * Iterator behind MappedSequence. It walks the source sequence's iterator and applies the
 * sequence's transform to each element only when next is called, so each element is mapped on
 * demand.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappedIterator implements Iterator, KMappedMarker {
    public final MappedSequence sequence;
    public final Iterator sourceIterator;

    public MappedIterator(MappedSequence mappedSequence) {
        this.sequence = mappedSequence;
        // Each MappedIterator takes its own source iterator at construction.
        this.sourceIterator = mappedSequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.sourceIterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.sequence.transform.invoke(this.sourceIterator.next());
    }

    @Override
    public final void remove() {
        // Removal always throws, because the mapped view is read-only.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
