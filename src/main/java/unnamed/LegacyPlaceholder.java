/*
 * Subclass of HeaderData that adds no members of its own.
 */
package unnamed;

public final class LegacyPlaceholder extends HeaderData { }
