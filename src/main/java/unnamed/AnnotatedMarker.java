/*
 * Empty interface carrying the InternalMarker annotation, with no members of its own.
 */
package unnamed;

@InternalMarker
public interface AnnotatedMarker {
}
