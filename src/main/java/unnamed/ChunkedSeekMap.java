/*
 * Seek map for constant-bitrate data laid out in fixed-size blocks. Time and byte offset are
 * converted through the bitrate, and seek targets are snapped to block boundaries. An unknown
 * input end makes the stream unseekable and leaves the duration unset.
 */
package unnamed;


import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
public class ChunkedSeekMap implements SeekMap {

    public final long durationUs;
    public final int bitrate;
    public final long inputEnd;
    public final int blockSize;
    public final long startOffset;
    public final long dataSize;

    /**
     * bitrate is in bits per second and must be nonzero, since both duration and seek times divide
     * by it. A blockSize of -1 becomes 1. An inputEnd of -1 means unknown length, and the duration
     * is then ExoPlayer's C.TIME_UNSET value. Example: 1,000,000 bytes at 128000 bps gives
     * 1,000,000 * 8,000,000 / 128000 = 62,500,000 µs.
     */
    public ChunkedSeekMap(int bitrate, int blockSize, long inputEnd, long startOffset) {
        this.inputEnd = inputEnd;
        this.startOffset = startOffset;
        this.blockSize = blockSize == -1 ? 1 : blockSize;

        this.bitrate = bitrate;

        if (inputEnd == -1L) {
            dataSize = -1L;
            durationUs = -9223372036854775807L;
        } else {
            this.dataSize = inputEnd - startOffset;
            // bytes * 8 * 1000000 / bitrate = microseconds
            this.durationUs = Math.max(0L, dataSize) * 8000000L / bitrate;
        }
    }

    @Override
    public final boolean isSeekable() {
        return dataSize != -1L;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (dataSize == -1L) {
            SeekPoint zeroSeekPoint = new SeekPoint(/* timeUs= */ 0L, startOffset);
            return new SeekMap.SeekPoints(zeroSeekPoint, zeroSeekPoint);
        }

        // Example at 128000 bps, timeUs 1,000,000 and blockSize 4096: 16000 bytes, rounded down to
        // 12288, seek time 768,000 µs. That is below timeUs, so the next block at 16384 bytes
        // (1,024,000 µs) becomes the second point, provided it lies before inputEnd.
        long approxBytesPerFrame = (bitrate * timeUs) / 8000000L;

        approxBytesPerFrame = (approxBytesPerFrame / blockSize) * blockSize;

        approxBytesPerFrame = com.google.android.exoplayer2.util.Util.constrainValue(approxBytesPerFrame, 0L, dataSize - blockSize);
        long seekPosition = startOffset + approxBytesPerFrame;
        long seekTimeUs = Math.max(0L, seekPosition - startOffset) * 8000000L / bitrate;
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        if (seekTimeUs < timeUs && seekPosition + blockSize < inputEnd) {
            long secondSeekPosition = seekPosition + blockSize;
            long secondSeekTimeUs =
                    Math.max(0L, secondSeekPosition - startOffset) * 8000000L / bitrate;
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
        } else {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
    }

}
