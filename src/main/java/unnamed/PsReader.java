/*
 * Holds parsing state for an MPEG stream reader: a TimestampAdjuster started at 0, a scratch
 * ParsableByteArray, and first, last and start PTS values that begin as Long.MIN_VALUE + 1.
 * readPtsTimestamp returns that same value when no timestamp can be read, so it serves as the
 * no-timestamp marker throughout.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.TimestampAdjuster;

public final class PsReader {
    public final ParsableByteArray buffer;
    public long firstPts;
    public boolean headerRead;
    public long lastPts;
    public boolean pending;
    public long startPts;
    public final TimestampAdjuster timestampAdjuster;
    public boolean trackFound;

    public PsReader() {
        TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
        this.timestampAdjuster = timestampAdjuster;
        this.lastPts = -9223372036854775807L;
        this.firstPts = -9223372036854775807L;
        this.startPts = -9223372036854775807L;
        this.buffer = new ParsableByteArray();
    }

    /**
     * Big-endian 32-bit read at index i, so bytes 0x12 0x34 0x56 0x78 give 0x12345678.
     */
    public static int readInt(int i, byte[] bArr) {
        return ((bArr[i] & 255) << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8) | (bArr[i + 3] & 255);
    }

    /**
     * Position b is saved before c() copies the next 9 bytes and is passed back to z() afterwards;
     * fewer than 9 bytes, or a failed marker-bit check, return the no-timestamp value.
     */
    public static long readPtsTimestamp(ParsableByteArray parsableByteArray) {
        int position = parsableByteArray.b;
        if (parsableByteArray.a() < 9) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[9];
        parsableByteArray.c(0, bArr, 9);
        parsableByteArray.z(position);
        byte b = bArr[0];
        // Masking byte 0 with 0xC4 must give 0x44: bit 7 clear, bit 6 set and marker bit 2 set.
        if ((b & 196) != 68) {
            return -9223372036854775807L;
        }
        byte b2 = bArr[2];
        if ((b2 & 4) != 4 || (bArr[4] & 4) != 4 || (bArr[5] & 1) != 1 || (bArr[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        // Builds a 33-bit value: byte 0 bits 5-3 and 1-0 give bits 32-30 and 29-28, byte 1 gives
        // 27-20, byte 2 bits 7-3 and 1-0 give 19-15 and 14-13, byte 3 gives 12-5, and byte 4 bits
        // 7-3 give 4-0.
        return (((b2 & 248L) >> 3) << 15) | (((b & 56L) >> 3) << 30) | ((b & 3L) << 28) | ((255L & bArr[1]) << 20) | ((b2 & 3L) << 13) | ((255L & bArr[3]) << 5) | (((bArr[4] & 248L) >> 3) & 31);
    }

    /**
     * Loads the empty array into the buffer through x(), marks the header read and calls c() on
     * the input.
     */
    public final void consumeEmptyPayload(ExtractorInput extractorInput) {
        byte[] bArr = MpegConstants.EMPTY_BYTE_ARRAY;
        ParsableByteArray parsableByteArray = this.buffer;
        parsableByteArray.getClass();
        parsableByteArray.x(bArr.length, bArr);
        this.headerRead = true;
        extractorInput.c();
    }
}
