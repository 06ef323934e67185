/*
 * Declares a final concrete subtype of SubclassBase that adds no members of its own.
 */
package unnamed;

public final class EmptySubclass extends SubclassBase {}
