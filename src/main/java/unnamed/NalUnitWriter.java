/*
 * Collects the bytes of one NAL unit type behind a three-byte start code. begin arms the writer
 * only for the matching type, and append copies slices while it is armed. truncate ends the unit,
 * removes the given count of trailing bytes and sets discarded. reset disarms the writer.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitWriter {
    public boolean discarded;
    public final int nalUnitType;
    /**
     * The buffer starts at 131 bytes; the constructor sets index 2 to 1 and leaves bytes 0 and 1
     * at zero, so each unit's size counts from 3.
     */
    public byte[] buffer = new byte[131];
    public int size = 0;
    public boolean writing = false;

    public NalUnitWriter(int type) {
        this.nalUnitType = type;
        this.buffer[2] = 1;
    }

    public final void append(int offset, byte[] data, int limit) {
        if (this.writing) {
            int length = limit - offset;
            byte[] current = this.buffer;
            int capacity = current.length;
            int required = this.size + length;
            // Grows to twice the needed size: at size 130 with 10 new bytes on a 131-byte buffer,
            // it reallocates to 280.
            if (capacity < required) {
                this.buffer = Arrays.copyOf(current, required * 2);
            }
            System.arraycopy(data, offset, this.buffer, this.size, length);
            this.size += length;
        }
    }

    public final boolean truncate(int count) {
        if (this.writing) {
            this.size -= count;
            this.writing = false;
            this.discarded = true;
            return true;
        }
        return false;
    }

    public final void reset() {
        this.writing = false;
        this.discarded = false;
    }

    public final void begin(int type) {
        // begin must not be called while a unit is still open.
        com.google.android.exoplayer2.util.Assertions.checkState(!this.writing);
        boolean matches = type == this.nalUnitType;
        this.writing = matches;
        if (matches) {
            this.size = 3;
            this.discarded = false;
        }
    }
}
