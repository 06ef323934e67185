/*
 * Declares a final subclass of ByteTable that adds no members of its own.
 */
package unnamed;

public final class ExtraSettings extends ByteTable {}
