package unnamed;

/**
 * Exposes a single value through getValue.
 */
public interface ValueProvider<T> {
    T getValue();
}
