/*
 * Map of local values whose read lookups go through androidx.compose.runtime.a.a, and which can
 * produce a builder.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface LocalValueMap extends Map, KMappedMarker, ImmutableMapView, LocalValueLookup {

    @Override
    default Object read(LocalKey key) {
        return androidx.compose.runtime.a.a(this, key);
    }

    LocalValueMapImpl.Builder builder();

}
