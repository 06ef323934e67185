/*
 * A read-only list over an enum's constants, stored by ordinal, whose membership and index lookups
 * read one array slot instead of scanning. Serialization writes a proxy in place of the list.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntryList<T extends Enum<T>> extends AbstractReadOnlyList<T> implements EnumEntries<T>, RandomAccess, Serializable {
    private final T[] entries;

    public EnumEntryList(T[] entries) {
        this.entries = entries;
    }

    /**
     * Rejects direct deserialization; only the proxy from writeReplace rebuilds the list.
     */
    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        return new EnumEntriesSerializationProxy(this.entries);
    }

    /**
     * Requires entries[i].ordinal() == i. For constants [A, B, C], contains(B) reads entries[1]
     * and compares by identity, giving true.
     */
    public boolean contains(T element) {
        int ordinal = element.ordinal();
        return (ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null) == element;
    }

    @Override
    public T get(int i) {
        Companion.checkIndex(i, this.entries.length);
        return this.entries[i];
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    public int indexOf(T element) {
        int ordinal = element.ordinal();
        if ((ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof Enum ? indexOf((T) (Enum) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof Enum ? lastIndexOf((T) (Enum) obj) : -1;
    }

    @Override
    public final boolean contains(Object obj) {
        return obj instanceof Enum ? contains((T) (Enum) obj) : false;
    }

    /**
     * Each constant occurs once, so the last index equals the first.
     */
    public int lastIndexOf(T element) {
        return indexOf(element);
    }
}
