/*
 * Declares no methods of its own; it only tags implementing types with Kotlin's KMappedMarker.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface CompositeCallback extends KMappedMarker {
}
