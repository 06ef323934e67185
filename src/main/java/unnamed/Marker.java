/*
 * Interface with no members whose only content is the InternalMarker annotation.
 */
package unnamed;

@InternalMarker
public interface Marker {
}
