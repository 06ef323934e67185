/*
 * Collects key-value pairs into one flat array, keys at even indexes and values at the next odd
 * index, then hands the array and count to uj9.zzj. The builder passes itself to zzj and checks
 * error both before and after that call, so a duplicate recorded during the build also throws when
 * requested.
 */
package unnamed;

import java.util.Arrays;

public final class MapBuilder {
    public DuplicateKeyEntries error;
    public Object[] entries;
    public int size;

    public MapBuilder(int initialCapacity) {
        // Two slots per pair, for the key and its value.
        Object[] objArr = new Object[initialCapacity + initialCapacity];
        this.entries = objArr;
        this.size = 0;
    }

    public final void put(Object key, Object value) {
        int i = this.size + 1;
        Object[] objArr = this.entries;
        int length = objArr.length;
        int i2 = i + i;
        // With size 2 and length 4, the next pair needs 6 slots, so the array grows to the length
        // ki9.b returns.
        if (i2 > length) {
            this.entries = Arrays.copyOf(objArr, ki9.b(length, i2));
        }
        // A failed check leaves size unchanged, though the array may already have grown.
        EntryValidator.checkEntry(key, value);
        Object[] objArr2 = this.entries;
        int i3 = this.size;
        int i4 = i3 + i3;
        objArr2[i4] = key;
        objArr2[i4 + 1] = value;
        this.size = i3 + 1;
    }

    public final uj9 build(boolean throwIfDuplicateKeys) {
        if (throwIfDuplicateKeys && this.error != null) {
            throw this.error.duplicateKeyException();
        }
        uj9 map = uj9.zzj(this.size, this.entries, this);
        if (throwIfDuplicateKeys && this.error != null) {
            throw this.error.duplicateKeyException();
        }
        return map;
    }
}
