/*
 * Empty generic class that carries only its type parameter.
 */
package unnamed;

public final class TypeMarker<P> {
}
