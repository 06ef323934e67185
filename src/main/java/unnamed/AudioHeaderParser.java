/*
 * Parses fields from an audio bitstream header through an ExoPlayer ParsableBitArray, moving the
 * reader forward as each field is read or skipped. parseSyncFrame reads the start of a frame and
 * returns a SyncInfo with the sample rate, the total frame size in bytes and a per-frame sample
 * count. parseBitStreamInfo and parseEac3Info walk later header fields and record chosen values
 * into a ParseState owned by the caller. Each method consumes bits in a fixed order, so the reader
 * must sit exactly at the expected field, and one wrong skip shifts every later read. A language
 * tag of an invalid length raises ParserException.
 */
package unnamed;


import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableBitArray;
public final class AudioHeaderParser {
    /**
     * Sample counts indexed by the 4-bit frame-rate index. Its 14 entries cover indices 0 to 13,
     * which is why parseSyncFrame accepts only indices below 14.
     */
    public static final int[] FRAME_SIZES = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    /**
     * Accumulator passed across calls: parseBitStreamInfo writes strmType only while it still
     * holds -1, and parseEac3Info overwrites channelCount.
     */
    public static final class ParseState {
        public boolean isEac3;
        public int strmType;
        public int channelCount;
        public boolean hasDependentStream;
        public int dependentChannels;
        public int bitRateCode;
        public int frameCount;
    }

    public static final class SyncInfo {
        public final int sampleRate;
        public final int frameSize;
        public final int channelCount;

        public SyncInfo(int sampleRate, int frameSize, int channelCount) {
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.channelCount = channelCount;
        }
    }

    public static SyncInfo parseSyncFrame(ParsableBitArray reader) {
        int expectedFrameSize;
        int syncWord = reader.readBits(16);
        int frameSize = reader.readBits(16);
        // A 16-bit size with all bits set (65535) is an escape. The real size follows in 24 bits,
        // and the counted header grows from 4 to 7 bytes; for example, a size of 1000 read
        // directly gives 1004.
        if (frameSize == 65535) {
            frameSize = reader.readBits(24);
            expectedFrameSize = 7;
        } else {
            expectedFrameSize = 4;
        }
        expectedFrameSize += frameSize;
        // This sync word adds 2 more bytes, so a size of 1000 becomes 1006.
        if (syncWord == 44097) {
            expectedFrameSize += 2;
        }

        // A 2-bit value of 3 starts a variable-length run of 2-bit groups, each followed by a
        // continue bit.
        if (reader.readBits(2) == 3) {
            do {
                reader.readBits(2);
            } while (reader.readBit());
        }
        int sequenceCounter = reader.readBits(10);
        if (reader.readBit() && reader.readBits(3) > 0) {
            reader.skipBits(2);
        }
        int sampleRate;
        if (reader.readBit()) {
            sampleRate = 48000;
        } else {
            sampleRate = 44100;
        }
        int frameRateIndex = reader.readBits(4);

        // Some 48 kHz frame rates alternate the sample count by one over a five-frame cycle.
        int sampleCount;
        // At 44.1 kHz only index 13 is accepted, and every other unsupported combination gives a
        // sample count of 0. Example at 48 kHz: index 3 reads 1601, and a sequence counter of 6
        // gives 6 % 5 = 1, so the count is 1602.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = FRAME_SIZES[frameRateIndex];
        } else if (sampleRate == 48000 && frameRateIndex < 14) {
            sampleCount = FRAME_SIZES[frameRateIndex];
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
            }
        } else {
            sampleCount = 0;
        }
        // The sample count is passed as the third constructor argument, so callers read it from
        // channelCount.
        return new SyncInfo(sampleRate, expectedFrameSize, sampleCount);
    }

    public static void parseBitStreamInfo(ParsableBitArray reader, ParseState parseState)
            throws ParserException {
        int strmType;
        // 5-bit value in the range 0 to 31; values 7 to 10 carry one extra bit, skipped below.
        int bsmod = reader.readBits(5);
        reader.skipBits(2);
        if (reader.readBit()) {
            reader.skipBits(5);
        }
        if (bsmod >= 7 && bsmod <= 10) {
            reader.skipBit();
        }
        if (reader.readBit()) {
            strmType = reader.readBits(3);
            // The value stored is bsmod, not the 3-bit strmType read just above. A fresh
            // ParseState holds 0, so callers must set -1 first for anything to be recorded.
            if (parseState.strmType == -1 && bsmod >= 0 && bsmod <= 15 &&
                    (strmType == 0 || strmType == 1)) {
                parseState.strmType = bsmod;
            }
            if (reader.readBit()) {
                skipLanguageTag(reader);
            }
        }
    }

    public static void parseEac3Info(ParsableBitArray reader, ParseState parseState)
            throws ParserException {
        boolean readBit;
        reader.skipBits(2);
        readBit = (reader.readBit());
        // Runs up to 255 times. Depending on the flag read above, each entry either skips a fixed
        // 24 bits or parses an optional channel count.
        int numBlocksCode = reader.readBits(8);
        for (int i = 0; i < numBlocksCode; i++) {
            reader.skipBits(2);
            if (reader.readBit()) {
                reader.skipBits(5);
            }
            if (readBit) {
                reader.skipBits(24);
            } else {
                if (reader.readBit()) {
                    if (!reader.readBit()) {
                        reader.skipBits(4);
                    }
                    // 6 bits plus one gives 1 to 64; for example, 5 reads as 6. A later entry
                    // overwrites an earlier one.
                    int channelCount = reader.readBits(6) + 1;
                    parseState.channelCount = channelCount;
                }
                reader.skipBits(4);
            }
        }
        if (reader.readBit()) {
            reader.skipBits(3);
            if (reader.readBit()) {
                skipLanguageTag(reader);
            }
        }
    }

    public static void skipLanguageTag(ParsableBitArray reader) throws ParserException {
        int languageCountBytes = reader.readBits(6);
        // A count of 3 skips 24 bits. Counts outside 2 to 42 are rejected before any bits are
        // skipped.
        if (languageCountBytes < 2 || languageCountBytes > 42) {
            throw ParserException.createForUnsupportedContainerFeature(String.format(
                    "Invalid language tag bytes number: %d. Must be between 2 and 42.",
                    languageCountBytes));
        }
        reader.skipBits(8 * languageCountBytes);
    }
}
