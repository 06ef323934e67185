package unnamed;

/**
 * A declaration container (a class as a reflection entry); CacheEntry takes it on. Callers use no
 * member of it.
 */
public interface Named {
}
