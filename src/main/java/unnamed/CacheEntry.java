/*
 * Contract for an entry that has a name and a tag and can test whether a given value matches it.
 */
package unnamed;

public interface CacheEntry<T> extends Named, Tagged {
    boolean matches(Object value);

    String getTag();

    String getName();
}
