/*
 * Adapts a Kotlin Sequence to a Java Iterable; each iterator() call asks the sequence for a new
 * iterator, so whether repeated iteration works depends on the sequence.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class ObjectIterable implements Iterable<Object>, KMappedMarker {
    public final Sequence source;

    public ObjectIterable(final Sequence source) {
        this.source = source;
    }

    @Override
    public final Iterator<Object> iterator() {
        return source.iterator();
    }
}
