/*
 * Reads a WAV format header: it checks the RIFF and WAVE tags, skips chunks until the format
 * chunk, then reads its 16 fixed bytes and any extra bytes. Returns null when either tag is
 * missing. ChunkHeader decodes each 8-byte chunk header into an id and a size, using the same
 * scratch array as the caller.
 */
package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.upstream.DataReader;

public final class WavHeaderParser {
    public static WavHeader parse(DataReader input) throws IOException {
        ChunkHeader chunkHeader;
        input.getClass();
        // Sixteen bytes hold both an 8-byte chunk header and the 16-byte format body, so one
        // scratch array serves every read.
        ParsableByteArray byteArray = new ParsableByteArray(16);
        // "RIFF"
        if (ChunkHeader.readHeader(input, byteArray).id != 1380533830) {
            return null;
        } else {
            // The 4-byte form type follows the RIFF header and is read big-endian, like the chunk
            // ids.
            input.peekFully(0, byteArray.getData(), 4);
            byteArray.setPosition(0);
            // "WAVE"
            if (byteArray.readInt() != 1463899717) {
                return null;
            } else {
                chunkHeader = ChunkHeader.readHeader(input, byteArray);

                // Skip chunks until "fmt "
                while (chunkHeader.id != 1718449184) {
                    // Each skipped chunk's body is consumed into a throwaway array of its declared
                    // size before the next header is read.
                    input.peekFully(0, new byte[(int) chunkHeader.size], (int) chunkHeader.size);
                    chunkHeader = ChunkHeader.readHeader(input, byteArray);
                }

                // A format chunk shorter than 16 bytes fails this check instead of being parsed.
                Assertions3.checkArgument(chunkHeader.size >= 16);
                input.peekFully(0, byteArray.getData(), 16);
                byteArray.setPosition(0);
                int audioFormat = byteArray.readLittleEndianUnsignedShort();
                int channelCount = byteArray.readLittleEndianUnsignedShort();
                int sampleRate = byteArray.readLittleEndianUnsignedIntToInt();
                // In the WAV format layout the average byte rate sits here; it is read only to
                // move on to the block size.
                byteArray.readLittleEndianUnsignedIntToInt();
                int blockSize = byteArray.readLittleEndianUnsignedShort();
                int bitsPerSample = byteArray.readLittleEndianUnsignedShort();
                // Bytes past the 16 fixed ones become extra data: a size of 18 yields 2 extra
                // bytes, while exactly 16 yields the shared empty array.
                int extraSize = (int) chunkHeader.size - 16;
                byte[] extraData;
                if (extraSize > 0) {
                    extraData = new byte[extraSize];
                    input.peekFully(0, extraData, extraSize);
                } else {
                    extraData = ArrayUtil.EMPTY_BYTE_ARRAY;
                }

                // bitsPerSample is passed last, after extraData, not in field order.
                return new WavHeader(audioFormat, channelCount, sampleRate, blockSize, extraData, bitsPerSample);
            }
        }
    }

    public static final class ChunkHeader {
        public final int id;
        public final long size;

        public ChunkHeader(int id, long size) {
            super();
            this.id = id;
            this.size = size;
        }

        /**
         * The id is read big-endian, to match four-character tags, and the size little-endian
         * unsigned, so sizes up to 2^32-1 fit in the long.
         */
        public static ChunkHeader readHeader(DataReader input, ParsableByteArray scratch) throws IOException {
            input.peekFully(0, scratch.getData(), 8);
            scratch.setPosition(0);
            int id = scratch.readInt();
            long size = scratch.readLittleEndianUnsignedInt();
            return new ChunkHeader(id, size);
        }

    }
}
