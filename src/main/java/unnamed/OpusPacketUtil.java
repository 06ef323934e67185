package unnamed;

/** Provide utilities to access Opus packet data. */
public final class OpusPacketUtil {

    /**
     * Returns the duration in microseconds of an Opus packet, given its first byte (the TOC byte)
     * and its second byte.
     */
    public static long getPacketDurationUs(byte tocByte, byte frameCountByte) {
        int toc = tocByte & 0xFF;
        int frames;
        // The low two TOC bits give the frame count: 0 means one frame, 1 or 2 means two, and 3
        // takes the count from the low six bits of the second byte.
        switch (toc & 0b11) {
            case 0:
                frames = 1;
                break;
            case 1:
            case 2:
                frames = 2;
                break;
            default:
                frames = frameCountByte & 0x3F;
                break;
        }

        int config = toc >> 3;
        int durationIndex = config & 0b11;
        // Example: TOC 0xFC gives config 31, so 2500 << 3 = 20000 us per frame. With a second byte
        // of 0x03 that is 3 frames, or 60000 us.
        int frameDurationUs =
                config >= 16
                        ? 2500 << durationIndex
                        : config >= 12
                                ? 10000 << (config & 0b1)
                                : durationIndex == 3 ? 60000 : 10000 << durationIndex;
        return (long) frameDurationUs * frames;
    }
}
