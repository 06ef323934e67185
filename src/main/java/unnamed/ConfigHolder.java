/*
 * Marker interfaces for Kotlin-mapped types, with a nested item type and no members of their own.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ConfigHolder extends KMappedMarker {
    interface ConfigHolderItem extends KMappedMarker {
    }
}
