/*
 * Maps int keys to values in two parallel arrays kept sorted by key, with binary search over the
 * first size slots. put appends directly when the key is larger than the last one and otherwise
 * falls back to insert. insert overwrites an existing key, reuses a slot holding DeletedMarker, or
 * shifts later entries to open a gap. When full, both methods grow the arrays to a capacity taken
 * from a rounded byte size. get treats DeletedMarker as absent.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class SparseColorArray<E> implements Cloneable{

    /**
     * Only slots 0..size-1 are in use, and their keys are in ascending order.
     */
    public int size;
    public int[] keys;
    public Object[] values;

    public SparseColorArray() {
        this(0);
    }

    public SparseColorArray(int initialCapacity) {
        // The argument is ignored; the arrays start with room for at least ten entries.
        int shift = 4;
        int bytes;
        while (true) {
            bytes = 40;
            if (shift >= 32) {
                break;
            }
            bytes = (1 << shift) - 12;
            if (40 <= bytes) {
                break;
            }
            shift++;
        }

        // With 40 needed, shift 4 gives 4 and shift 5 gives 20, both too small, while shift 6
        // gives 52. That yields 52 / 4 = 13 slots.
        int capacity = bytes / 4;
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public final void put(int key, ColorStateList value) {
        int size = this.size;
        // An append keeps the order only for a key above the current last one. For example, with
        // keys 1 and 5, put(7) appends but put(3) goes through insert.
        if (size != 0 && key <= this.keys[size - 1]) {
            insert(key, (E) value);
        } else {
            if (size >= this.keys.length) {
                // Growth example: at size 13 the byte count is 56. This rounds up to 116 at shift
                // 7, giving 29 slots.
                int bytes = size * 4 + 4;
                for (int shift = 4; shift < 32; ++shift) {
                    int allocated = (1 << shift) - 12;
                    if (bytes <= allocated) {
                        bytes = allocated;
                        break;
                    }
                }

                int capacity = bytes / 4;
                this.keys = Arrays.copyOf(this.keys, capacity);
                this.values = Arrays.copyOf(this.values, capacity);
            }

            this.keys[size] = key;
            this.values[size] = value;
            this.size = size + 1;
        }

    }

    @Override
    public final SparseColorArray<E> clone() {
        try {
            Object copy = super.clone();
            copy.getClass();
            SparseColorArray<E> result = (SparseColorArray<E>) copy;
            // Both arrays are cloned so that the copy and the original do not share storage.
            result.keys = (int[]) this.keys.clone();
            result.values = (Object[]) this.values.clone();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final E get(int key) {
        int index = BinarySearch.search(this.size, key, this.keys);
        // A slot that holds DeletedMarker reads as null, the same as a missing key.
        return (E)(index >= 0 && this.values[index] != DeletedMarker.INSTANCE ? this.values[index] : null);
    }

    public final int keyAt(int index) {
        // The bounds are checked against size, not array length, so spare capacity cannot be read.
        if (index < this.size && index >= 0) {
            return this.keys[index];
        } else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    public final void insert(int key, E value) {
        int found = BinarySearch.search(this.size, key, this.keys);
        if (found >= 0) {
            // An existing key has its value replaced, and size is unchanged.
            this.values[found] = value;
        } else {
            // A negative search result is the complement of the insertion point.
            int index = ~found;
            // A deleted slot at the insertion point already sits between the right neighbors, so
            // it is reused without shifting anything.
            if (index < this.size && this.values[index] == DeletedMarker.INSTANCE) {
                this.keys[index] = key;
                this.values[index] = value;
            } else {
                int size = this.size;
                if (size >= this.keys.length) {
                    int bytes = size * 4 + 4;

                    for (int shift = 4; shift < 32; ++shift) {
                        int allocated = (1 << shift) - 12;
                        if (bytes <= allocated) {
                            bytes = allocated;
                            break;
                        }
                    }

                    int capacity = bytes / 4;
                    this.keys = Arrays.copyOf(this.keys, capacity);
                    this.values = Arrays.copyOf(this.values, capacity);
                }

                size = this.size;
                if (size - index != 0) {
                    int[] keys = this.keys;
                    // Entries from index upward are moved one slot right to open the gap.
                    AppUtils.copyInts(index + 1, index, keys, keys, size);
                    Object[] values = this.values;
                    AppUtils.copyObjects(values, index + 1, values, index, this.size);
                }

                this.keys[index] = key;
                this.values[index] = value;
                ++this.size;
            }
        }

    }

    public final E valueAt(int index) {
        if (index < this.size && index >= 0) {
            return (E)this.values[index];
        } else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    public final String toString() {
        int size = this.size;
        String text;
        if (size <= 0) {
            text = "{}";
        } else {
            // 28 characters per entry is only a starting capacity for the builder.
            StringBuilder builder = new StringBuilder(size * 28);
            builder.append('{');

            for(int i = 0; i < this.size; ++i) {
                if (i > 0) {
                    builder.append(", ");
                }

                builder.append(keyAt(i));
                builder.append('=');
                Object value = valueAt(i);
                // A value that is this array itself is printed as "(this Map)", so toString does
                // not call itself.
                if (value != this) {
                    builder.append(value);
                } else {
                    builder.append("(this Map)");
                }
            }

            builder.append('}');
            text = builder.toString();
        }

        return text;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
