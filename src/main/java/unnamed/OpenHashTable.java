/*
 * Bare holder of an entry array, a hash array and a size.
 */
package unnamed;

public final class OpenHashTable<T> {

    public HashEntry<T>[] entries;
    public int[] hashes;
    public int size;
}
