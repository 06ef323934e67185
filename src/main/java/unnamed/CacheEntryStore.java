/*
 * Declares how CacheEntry objects are looked up, stored, removed, created and hashed, with keys
 * given as plain objects.
 */
package unnamed;

public interface CacheEntryStore
{
    CacheEntry get(Object holder);

    CacheEntry put(Object target, Object source);

    EntryNode.Builder<?, ?> entryFor(Object holder);

    CacheEntry remove(Object holder);

    boolean containsKey(Object holder);

    Object unwrap(Object holder);

    CacheEntry createEmpty();

    int hashOf(int number, Object value, Object entry);
}
