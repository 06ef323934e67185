/*
 * Declares no members and only makes a LazyProvider subtype usable as a distinct type.
 */
package unnamed;

public interface ExtensionMarker extends LazyProvider {
}
