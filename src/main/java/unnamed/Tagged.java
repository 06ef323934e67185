package unnamed;

/**
 * An element that can carry annotations; CacheEntry takes it on. Callers use no member of it.
 */
public interface Tagged {
}
