/*
 * Immutable hash map held as a root node of type xp7 plus a cached entry count. Every lookup
 * hashes the key, using 0 for null, and asks the root starting at shift 0. remove never alters
 * this map; it returns the same instance when nothing changed, or a new map otherwise. builder
 * creates a jg5 seeded from this map.
 */
package unnamed;

public class PersistentHashMap<K, V> extends o1<K, V> {

    public static final PersistentHashMap EMPTY;

    static {
        // All empty maps can share this instance, whose root is the shared xp7.e node and whose
        // size is 0.
        xp7 emptyNode = xp7.e;
        EMPTY = new PersistentHashMap(emptyNode, 0);
    }

    public final xp7<K, V> root;
    public final int size;

    public PersistentHashMap(xp7<K, V> node, int i) {
        root = node;
        size = i;
    }


    public jg5<K, V> builder() {
        return new jg5<>(this);
    }

    public final PersistentHashMap remove(Object obj, v54 value) {
        int hash;
        if (obj != null) {
            hash = obj.hashCode();
        } else {
            hash = 0;
        }

        // A null result means nothing changed, so the same map is returned and no allocation
        // happens.
        xp7.a result = root.u(hash, 0, obj, value);
        if (result == null) {
            return this;
        } else {
            // result.b is added to the old count as a delta: with size 5 and b equal to -1, the
            // new map reports 4.
            return new PersistentHashMap(result.a, size + result.b);
        }
    }


    @Override
    public boolean containsKey(Object obj) {
        int hash;
        if (obj != null) {
            hash = obj.hashCode();
        } else {
            hash = 0;
        }

        boolean found = root.d(hash, 0, obj);
        return found;
    }

    @Override
    public V get(Object obj) {
        int hashCode;
        if (obj != null) {
            hashCode = obj.hashCode();
        } else {
            hashCode = 0;
        }

        Object node = root.g(hashCode, 0, obj);
        return (V) node;
    }
}
