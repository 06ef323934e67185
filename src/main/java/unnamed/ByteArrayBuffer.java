/*
 * Growable byte array that tracks how many of its bytes are in use. Capacity grows by doubling,
 * and toArray copies out only the used part.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuffer extends ArrayBuilder<byte[]> {
    public byte[] data;
    public int size;

    @Override
    public final Object toArray() {
        // Copies only the first size bytes, so spare capacity never leaks into the result.
        return Arrays.copyOf(this.data, this.size);
    }

    @Override
    public final void ensureCapacity(int i) {
        byte[] bArr = this.data;
        if (bArr.length < i) {
            // Doubling is the default, but a larger request wins: with length 8, a request of 10
            // gives 16 and a request of 20 gives 20; with length 0, doubling gives 0, so the
            // request itself is used.
            int length = bArr.length * 2;
            if (i >= length) {
                length = i;
            }
            byte[] bArrCopyOf = Arrays.copyOf(bArr, length);
            this.data = bArrCopyOf;
        }
    }

    @Override
    public final int length() {
        return this.size;
    }
}
