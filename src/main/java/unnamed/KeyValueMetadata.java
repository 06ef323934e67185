/*
 * Keeps metadata entries as alternating key and value slots in one array: entry i has its key at
 * 2i and its value at 2i+1, and size counts entries, not slots. For a single-value key, put
 * replaces the value when the key is already present; otherwise it appends and doubles the array
 * when it is full. Keys marked multi-value always append, so duplicates can exist. Lookups scan
 * linearly and return the first match.
 */
package unnamed;

import java.util.Arrays;

public final class KeyValueMetadata extends MapSource {

    public Object[] keysAndValues;
    public int size;

    @Override // unnamed.MapSource
    public final int size() {
        return this.size;
    }

    @Override // unnamed.MapSource
    public final EntryKey keyAt(int index) {
        // Bounds are checked against size, not the array length, because the array keeps spare
        // slots after growth.
        if (!(index < this.size)) {
            throw new IndexOutOfBoundsException();
        }
        Object obj = this.keysAndValues[index + index];
        return (EntryKey) obj;
    }

    @Override // unnamed.MapSource
    public final Object valueAt(int i) {
        if (i < this.size) {
            return this.keysAndValues[i + i + 1];
        }
        throw new IndexOutOfBoundsException();
    }

    @Override // unnamed.MapSource
    public final Object get(EntryKey type) {
        int indexOfKey = indexOfKey(type);
        if (indexOfKey != -1) {
            // The value is cast through the key's declared value type, so a stored value of the
            // wrong class throws ClassCastException here.
            return type.valueType.cast(this.keysAndValues[indexOfKey + indexOfKey + 1]);
        }
        return null;
    }

    public final void put(EntryKey format, Object obj) {
        Object[] values = this.keysAndValues;
        // Multi-value keys skip the lookup and always add a new entry.
        if (!format.multiValue) {
            int indexOfKey = indexOfKey(format);
            if (indexOfKey != -1) {
                int valueIndex = indexOfKey + indexOfKey + 1;
                Preconditions4.checkNotNull(obj, "metadata value");
                values[valueIndex] = obj;
                return;
            }
        }
        int currentSize = this.size;
        int newSize = currentSize + 1;
        Object[] current = this.keysAndValues;
        // Doubles when full, e.g. size 2 in a length-4 array needs 6 slots for a third entry, so
        // it grows to 8.
        if (newSize + newSize > current.length) {
            this.keysAndValues = Arrays.copyOf(current, current.length + current.length);
        }
        Object[] target = this.keysAndValues;
        int count = this.size;
        int keyIndex = count + count;
        target[keyIndex] = format;
        Preconditions4.checkNotNull(obj, "metadata value");
        target[keyIndex + 1] = obj;
        // Size is raised last, after both slots are written, so the new entry is invisible until
        // it is complete.
        this.size++;
    }

    public final int indexOfKey(EntryKey type) {
        for (int i = 0; i < this.size; i++) {
            Object obj = this.keysAndValues[i + i];
            // A null key slot below size throws NullPointerException instead of being skipped.
            obj.getClass();
            if (((EntryKey) obj).equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Produces text such as Metadata{ 'k1': v1 'k2': v2 }, keeping insertion order and any
     * duplicate keys.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Metadata{");
        for (int i = 0; i < this.size; i++) {
            sb.append(" '");
            sb.append(keyAt(i));
            sb.append("': ");
            sb.append(valueAt(i));
        }
        sb.append(" }");
        return sb.toString();
    }
}
