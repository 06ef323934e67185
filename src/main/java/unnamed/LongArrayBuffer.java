/*
 * Growable long array whose first used entries hold the data; toArray returns a copy trimmed to
 * used.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuffer extends Preconditions3<long[]> {
    public long[] values;
    public int used;

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.values, this.used);
    }

    @Override
    public final void ensureCapacity(int i) {
        long[] jArr = this.values;
        if (jArr.length < i) {
            int length = jArr.length * 2;
            // Grows to the larger of the request and double the length: length 4 with request 5
            // gives 8, and request 20 gives 20.
            if (i < length) {
                i = length;
            }
            this.values = Arrays.copyOf(jArr, i);
        }
    }

    @Override
    public final int size() {
        return this.used;
    }
}
