/*
 * A HeaderData subtype that adds no fields or behaviour of its own.
 */
package unnamed;

public final class EmptyExtension extends HeaderData {
}
