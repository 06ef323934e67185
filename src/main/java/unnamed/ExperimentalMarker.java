/*
 * Empty marker interface with no members, annotated with InternalMarker.
 */
package unnamed;

@InternalMarker
public interface ExperimentalMarker {
}
