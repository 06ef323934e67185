/*
 * Iterates the Object array held in a DispatchingSupplier's payload, pairing each element with its
 * position through Kotlin's IndexingIterator.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayBackedIterable<T> implements Iterable<IndexedValue<? extends T>>, KMappedMarker {
    public final DispatchingSupplier holder;

    public ArrayBackedIterable(DispatchingSupplier payload) {
        this.holder = payload;
    }

    @Override
    public final Iterator<IndexedValue<? extends T>> iterator() {
        // The payload is read again on each iterator call, and it must be an Object array or this
        // cast throws ClassCastException.
        Object[] objArr = (Object[]) this.holder.payload;
        return new kotlin.collections.IndexingIterator(kotlin.jvm.internal.ArrayIteratorKt.iterator(objArr));
    }
}
