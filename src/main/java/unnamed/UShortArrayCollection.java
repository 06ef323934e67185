/*
 * Exposes a short array as a read-only Collection of UShortValue elements without copying it.
 * Reads go straight to the array: size and isEmpty use its length, contains and containsAll scan
 * it linearly, and the iterator boxes each short on demand. Every mutating method throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only collection over an array of unsigned shorts.
 */
public final class UShortArrayCollection implements Collection, KMappedMarker {
    public final short[] storage;

    /**
     * Iterator with its own cursor over the shared array; index starts at 0 and grows by one on
     * each next.
     */
    public static final class ShortIterator implements Iterator, KMappedMarker {
        public int index;
        public final short[] storage;

        public ShortIterator(final short[] array) {
            this.storage = array;
        }

        @Override
        public final boolean hasNext() {
            // Becomes false once index reaches the array length, for example after 3 calls on a
            // 3-element array.
            return this.index < this.storage.length;
        }

        @Override
        public final Object next() {
            // Past the end, the failing index is reported in a NoSuchElementException.
            int current = this.index;
            short[] array = this.storage;
            if (current < array.length) {
                this.index = current + 1;
                short value = array[current];
                // Each call boxes a new UShortValue, so the elements handed out are fresh objects.
                return new UShortValue(value);
            }
            throw new NoSuchElementException(String.valueOf(current));
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public UShortArrayCollection(final short[] array) {
        this.storage = array;
    }

    @Override
    public final boolean contains(Object obj) {
        // Only a UShortValue can match; a raw Short or Integer with the same number returns false.
        if (!(obj instanceof UShortValue)) {
            return false;
        }
        short value = ((UShortValue) obj).value;
        short[] array = this.storage;
        int index = -1;
        for (int i = 0; i < array.length; i++) {
            // Compared as signed shorts, which still matches exactly because both sides hold the
            // same 16 bits. For example, unsigned 65535 is stored and compared as -1.
            if (value == array[i]) {
                index = i;
                break;
            }
        }
        return index >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // getClass makes a null argument fail with NullPointerException before any scan.
        collection.getClass();
        // An empty argument counts as contained. Otherwise every element must be a UShortValue
        // found in the array, and the first miss returns false.
        if (!collection.isEmpty()) {
            for (Object next : collection) {
                if (!(next instanceof UShortValue)) {
                    return false;
                }
                short value = ((UShortValue) next).value;
                short[] array = this.storage;
                int index = -1;
                for (int i = 0; i < array.length; i++) {
                    if (value == array[i]) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof UShortArrayCollection) && this.storage.equals(((UShortArrayCollection) obj).storage)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is computed from the array contents, so it changes if the shared array is
        // modified.
        return Arrays.hashCode(this.storage);
    }

    @Override
    public final boolean isEmpty() {
        if (this.storage.length == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final Iterator<UShortValue> iterator() {
        return new ShortIterator(this.storage);
    }

    @Override
    public final int size() {
        return this.storage.length;
    }

    @Override
    public final String toString() {
        return "UShortArray(storage=" + Arrays.toString(this.storage) + ")";
    }

    /**
     * Every mutator throws, so nothing changes the wrapped array through this collection; direct
     * writes to the array still show through.
     */
    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // A null target array fails here with NullPointerException before any conversion.
        array.getClass();
        return CollectionToArray.toArray(this, array);
    }

    @Override
    public final Object[] toArray() {
        return CollectionToArray.toArray(this);
    }
}
