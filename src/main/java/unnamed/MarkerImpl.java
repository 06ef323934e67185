/*
 * Empty class implementing the BeginMarker interface, adding no members.
 */
package unnamed;

public final class MarkerImpl implements BeginMarker {
}
