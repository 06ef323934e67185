/*
 * Reads big-endian integers of 1 to 8 bytes whose length is marked by the highest set bit of the
 * first byte. state is 1 between reading that first byte and finishing, so a call interrupted by
 * an exception in readFully resumes with the remaining bytes.
 */
package unnamed;

import java.io.IOException;

public final class VarintReader {
    public final byte[] buffer = new byte[8];
    public int length;
    public int state;
    public static final long[] lengthMasks = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};

    /**
     * With stripMask the marker bit is cleared; e.g. bytes 0x40 0x05 at length 2 give 5, or 0x4005
     * (16389) unstripped.
     */
    public static long decodeVarint(int length, byte[] buffer, boolean stripMask) {
        long value = (long) buffer[0] & 255L;
        if (stripMask) {
            value &= ~lengthMasks[length - 1];
        }

        for (int i = 1; i < length; ++i) {
            value = value << 8 | (long) buffer[i] & 255L;
        }

        return value;
    }

    public final long readVarint(te reader, boolean strict, boolean stripMask, int maxRead) throws IOException {
        if (this.state == 0) {
            if (!reader.tryRead(this.buffer, 0, 1, strict)) {
                return -1L;
            }

            this.length = -1;
            int firstByte = this.buffer[0] & 255;

            int len;
            for (len = 0; len < 8; ++len) {
                // Index i tests bit 0x80 >> i; e.g. first byte 0x40 matches at index 1, giving
                // length 2.
                if ((lengthMasks[len] & (long) firstByte) != 0L) {
                    this.length = len + 1;
                    break;
                }
            }

            if (this.length == -1) {
                ThrowingConsumer.throwIllegalState("No valid varint length mask found");
                return 0L;
            }

            this.state = 1;
        }

        // -1 means no first byte could be read; -2 means the length exceeded maxRead, with that
        // first byte already consumed.
        if (this.length > maxRead) {
            this.state = 0;
            return -2L;
        }

        if (this.length != 1) {
            reader.readFully(this.buffer, 1, this.length - 1);
        }

        this.state = 0;
        return decodeVarint(this.length, this.buffer, stripMask);
    }
}
