/*
 * Wraps an object array as an Iterable that gives out a new array iterator on each iterator()
 * call.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterable implements Iterable<Object>, kotlin.jvm.internal.markers.KMappedMarker {

    public final Object[] elements;

    public ArrayIterable(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public final Iterator<Object> iterator() {
        Object[] elements = this.elements;
        // A null array throws NullPointerException here, before any iterator is made.
        elements.getClass();
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(elements);
    }
}
