package unnamed;

/**
 * Hands out a value when asked; the service builders keep one per slot and read it lazily.
 */
public interface LazyProvider {
    Object get();
}
