/*
 * A subclass of ByteTable that declares no members of its own.
 */
package unnamed;

public final class PlaceholderSession extends ByteTable {
}
