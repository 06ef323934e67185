package unnamed;

import java.util.Arrays;

/**
 * Map from long keys to values, kept as two parallel arrays sorted by key. Deletion only marks a
 * slot with PermissionOpChecker.LOCK and sets dirty. Marked slots are squeezed out lazily before
 * index-based access, or when put needs room.
 */
public final class PointerEventData<E> implements Cloneable {
    /**
     * The first size entries are in ascending order with no duplicates, as the binary search
     * requires. Deleted keys keep their place until compaction.
     */
    public long[] keys;
    public Object[] values;
    public int size;
    /**
     * True when some of the first size slots may hold the LOCK marker.
     */
    public boolean dirty;

    /**
     * Creates a new map containing no mappings.
     */
    public PointerEventData() {
        this(null);
    }

    /**
     * Creates a new map containing no mappings that will not
     * require any additional memory allocation to store the
     * specified number of mappings.  If you supply an initial capacity of
     * 0, the array will grow as needed.
     */
    public PointerEventData(int initialCapacity) {
        // Zero shares the empty arrays. The first put then grows them to 2 slots (1 * 8 = 8,
        // rounded up to 20, / 8 = 2).
        if (initialCapacity == 0) {
            keys = BinarySearch.EMPTY_LONGS;
            values = BinarySearch.EMPTY_OBJECTS;
        } else {
            // Rounds the request up so that request * 8 fits a power of two minus 12, then divides
            // back. For example, 10 becomes 80, then 116, then 14 slots.
            initialCapacity = (initialCapacity * 8);
            for (int i = 4; i < 32; i++) {
                if (initialCapacity <= (1 << i) - 12){
                    initialCapacity = (1 << i) - 12;
                    break;
                }
            }
            initialCapacity = (initialCapacity / 8);

            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Creates a new map containing no mappings.
     */
    public PointerEventData(Object orgPitStpte) {
        // The argument is ignored; the map starts with room for 14 mappings.
        this(10);
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    @SuppressWarnings("unchecked")
    public final E get(long key) {
        int i = BinarySearch.search(keys, size, key);
        // A deleted key is still found by the search until compaction, so the marker must be
        // treated as absent.
        if (i < 0 || values[i] == PermissionOpChecker.LOCK)
            return null;
        else {
            return (E) values[i];
        }
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public final int indexOfKey(long key) {
        // Compacts first so the returned index lines up with keyAt and valueAt.
        if (dirty) {
            long[] keys = this.keys;
            Object[] values = this.values;
            int size = this.size;

            int o = 0;
            for (int i = 0; i < size; i++) {
                Object val = values[i];

                if (val != PermissionOpChecker.LOCK) {
                    if (i != o) {
                        keys[o] = keys[i];
                        values[o] = val;
                        values[i] = null;
                    }

                    o++;
                }
            }

            dirty = false;
            this.size = o;
        }

        return BinarySearch.search(keys, size, key);
    }

    /**
     * Returns the key contained in this map at the given index.
     */
    public final long keyAt(int index){
        if (index < 0 || index >= size) {
            // fail always throws, so the trailing return is never reached.
            WebPushErrorConsumer.fail(StringConcat.append(index, "Expected index to be within 0..size()-1, but was "));
        } else {
            if (dirty) {
                long[] keys = this.keys;
                Object[] values = this.values;
                int size = this.size;

                int o = 0;
                for (int i = 0; i < size; i++) {
                    Object val = values[i];

                    if (val != PermissionOpChecker.LOCK) {
                        if (i != o) {
                            keys[o] = keys[i];
                            values[o] = val;
                            values[i] = null;
                        }

                        o++;
                    }
                }

                dirty = false;
                this.size = o;
            }

            return keys[index];
        }
        return 0L;
    }

    /**
     * Removes all key-value mappings from this map.
     */
    public final void clear() {
        // Only values are cleared, which drops their references. Stale keys beyond size are
        // ignored.
        final int n = size;
        final Object[] array = values;
        for (int i = 0; i < n; i++) array[i] = null;
        size = 0;
        dirty = false;
    }

    /**
     * Returns a shallow copy of this map.  (Values themselves
     * are not copied.)
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The arrays are copied so later puts and deletes on either map stay separate. Size and
        // dirty come along from super.clone.
        PointerEventData map = (PointerEventData) super.clone();
        map.keys = keys.clone();
        map.values = values.clone();

        return map;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public final void put(long key, E value) {
        int i = BinarySearch.search(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;
            // The insertion point holds a deleted entry whose key lies between its neighbours.
            // Reusing it keeps the order without shifting.
            if (i < size && values[i] == PermissionOpChecker.LOCK) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacting only when full avoids growing for space that deletions already freed. The
            // insertion point must then be recomputed.
            if (dirty && size >= keys.length) {
                long[] keys = this.keys;
                Object[] values = this.values;
                int size = this.size;

                int o = 0;
                for (int ixl = 0; ixl < size; ixl++) {
                    Object val = values[ixl];

                    if (val != PermissionOpChecker.LOCK) {
                        if (ixl != o) {
                            keys[o] = keys[ixl];
                            values[o] = val;
                            values[ixl] = null;
                        }

                        o++;
                    }
                }

                dirty = false;
                this.size = o;

                // Search again because indices may have changed.
                i = ~BinarySearch.search(this.keys, this.size, key);
            }

            // Growth follows the constructor's rounding. A full 14-slot map grows to 30 slots (15
            // * 8 = 120, rounded up to 244, / 8).
            if (size >= keys.length) {
                int arr_n = size + 1;
                arr_n = (arr_n * 8);
                for (int ixl = 4; ixl < 32; ixl++) {
                    if (arr_n <= (1 << ixl) - 12){
                        arr_n = (1 << ixl) - 12;
                        break;
                    }
                }
                arr_n = (arr_n / 8);

                keys = Arrays.copyOf(keys, arr_n);
                values = Arrays.copyOf(values, arr_n);
            }

            // Entries from i to size - 1 must move up one place before slot i is written.
            if (size - i != 0) {
                AppUtils.copyLongs(keys, keys, i + 1, i, size);
                AppUtils.copyObjects(values, i + 1, values, i, size);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public final void delete(long key) {
        int i = BinarySearch.search(keys, size, key);
        if (i >= 0) {
            // Deleting an absent or already deleted key changes nothing and leaves dirty as it
            // was.
            if (values[i] != PermissionOpChecker.LOCK) {
                values[i] = PermissionOpChecker.LOCK;
                dirty = true;
            }
        }
    }

    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     */
    public final int size2(){
        // Returns the live count. Compaction must run first because size still counts deleted
        // slots.
        if (dirty) {
            long[] keys = this.keys;
            Object[] values = this.values;
            int size = this.size;

            int o = 0;
            for (int i = 0; i < size; i++) {
                Object val = values[i];

                if (val != PermissionOpChecker.LOCK) {
                    if (i != o) {
                        keys[o] = keys[i];
                        values[o] = val;
                        values[i] = null;
                    }

                    o++;
                }
            }

            dirty = false;
            this.size = o;
        }

        return size;
    }

    /**
     * Returns the value contained in this map at the
     * given index.  The index must be between 0 and {@link #size2()}-1.
     */
    @SuppressWarnings("unchecked")
    public final E valueAt(int index) {
        if (index < 0 || index >= size) {
            WebPushErrorConsumer.fail(StringConcat.append(index, "Expected index to be within 0..size()-1, but was "));
        } else {
            if (dirty) {
                long[] keys = this.keys;
                Object[] values = this.values;
                int size = this.size;

                int o = 0;
                for (int i = 0; i < size; i++) {
                    Object val = values[i];

                    if (val != PermissionOpChecker.LOCK) {
                        if (i != o) {
                            keys[o] = keys[i];
                            values[o] = val;
                            values[i] = null;
                        }

                        o++;
                    }
                }

                dirty = false;
                this.size = o;
            }

            return (E) values[index];
        }
        return null;
    }

    /**
     * Returns a string representation of this map.  The string
     * representation consists of the key-value mappings of the
     * map, enclosed in braces ("<code>{}</code>"), in ascending
     * key order.  Adjacent mappings are separated by the characters
     * "<code>, </code>" (comma and space).  Each key-value mapping is
     * rendered as the key, followed by an equals sign ("<code>=</code>"),
     * followed by the associated value.
     * Keys and values are converted to strings as by
     * {@link String#valueOf(Object)}.
     *
     * @return a string representation of this map.
     */
    @Override
    public final String toString() {
        // size2 compacts the arrays, so the loop below walks only live entries by index.
        if (size2() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder((this.size * 28));
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = this.keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = this.valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }

        buffer.append('}');
        return buffer.toString();
    }
}
