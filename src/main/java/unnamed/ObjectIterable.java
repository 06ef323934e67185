package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Presents `source` as an Iterable of Object. Each iterator() call delegates to it and nothing is
 * cached.
 */
public final class ObjectIterable implements Iterable<Object>, KMappedMarker {
    public final ElementIterable source;

    public ObjectIterable(final ElementIterable source) {
        this.source = source;
    }

    @Override
    public final Iterator<Object> iterator() {
        return source.iterator();
    }
}
