/*
 * Abstract base for typed sources; each subclass supplies its own CacheEntry through createEntry.
 */
package unnamed;

public abstract class AbstractTypedSource<T> implements TypedSource<T> {
    public abstract CacheEntry<T> createEntry();
}
