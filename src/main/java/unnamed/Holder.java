package unnamed;

/**
 * Marker type that adds only the type parameter E to Describable.
 */
public interface Holder<E> extends Describable {
}
