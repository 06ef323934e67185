/*
 * Empty generic final class with no fields, methods or constructors beyond the default one.
 */
package unnamed;

public final class PlaceholderType<T> {}
