/*
 * Holds a key and value pair whose natural order follows the key alone. Its equals and hashCode
 * follow the Map.Entry rules, so it can match any entry with the same key and value, whatever that
 * entry's class. setValue calls owner.checkMutable before it replaces the value.
 */
package unnamed;

import java.util.Map;

public final class ListMapEntry<T extends Comparable<T>, E> implements Map.Entry<T, E>, Comparable<ListMapEntry<T, E>> {
    public final MapBackedSet owner;
    public final T key;
    public E value;

    public ListMapEntry(MapBackedSet owner, T key, E element) {
        this.owner = owner;
        this.key = key;
        this.value = element;
    }

    @Override
    public final int compareTo(ListMapEntry<T, E> o) {
        // Both keys must be non-null here, because a null key throws on either side.
        return this.key.compareTo(o.key);
    }

    /**
     * Only the key and value are compared, never the owner, so two entries from different
     * MapBackedSet instances can be equal.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        T t = this.key;
        Object key2 = entry.getKey();
        if (t != null ? t.equals(key2) : key2 == null) {
            Object obj2 = (E) entry.getValue();
            if (this.value != null ? this.value.equals(obj2) : obj2 == null) {
                return true;
            }
        }
        return false;
    }

    public final T getKey() {
        return this.key;
    }

    public final E getValue() {
        return this.value;
    }

    public final int hashCode() {
        int i = 0;
        int hashCode = this.key == null ? 0 : this.key.hashCode();
        if (this.value != null) {
            i = this.value.hashCode();
        }
        // XORs the key hash and the value hash, with null counting as 0, as Map.Entry requires.
        // For example, key hash 6 and value hash 3 give 5.
        return hashCode ^ i;
    }

    public final E setValue(E newValue) {
        // The check runs before the field changes, so if checkMutable throws, the entry keeps its
        // old value.
        this.owner.checkMutable();
        E oldElement = this.value;
        this.value = newValue;
        return oldElement;
    }

    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        int length = valueOf.length();
        int length2 = valueOf2.length();
        // The builder is sized for key, "=" and value, so key "a" and value "bc" give capacity 4
        // for "a=bc".
        return StringHelper.join(new StringBuilder(length + 1 + length2), valueOf, "=", valueOf2);
    }
}
