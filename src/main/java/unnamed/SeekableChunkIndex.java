/*
 * Seek map over fixed-size audio blocks that start at dataStart. Each block of format.blockSize
 * bytes holds framesPerChunk frames, so byte position and time convert linearly. The constructor
 * counts whole blocks and derives the duration. getSeekPoints maps a time to the block at or
 * before it and, when the time falls inside a block that is not the last, also returns the next
 * block boundary.
 */
package unnamed;

public final class SeekableChunkIndex implements SeekMap {
    public final WavHeader format;
    public final int framesPerChunk;
    public final long dataStart;
    public final long chunkCount;
    public final long durationUs;

    public SeekableChunkIndex(WavHeader format, int framesPerChunk, long dataStart, long dataEnd) {
        this.format = format;
        this.framesPerChunk = framesPerChunk;
        this.dataStart = dataStart;
        // Integer division drops a trailing partial block; for example, 10000 data bytes with
        // blockSize 1024 gives 9 blocks.
        this.chunkCount = (dataEnd - dataStart) / format.blockSize;
        // The duration is frames times 1,000,000 divided by sampleRate; for example, 9 blocks of
        // 1024 frames at 44100 Hz is 9216 frames, about 208979 µs.
        this.durationUs = ArrayUtil.scaleLargeValue(
                chunkCount * framesPerChunk,
                1000000L,
                format.sampleRate);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // The time becomes a block index by truncation; for example, 100000 µs at 44100 Hz with
        // 1024 frames per block gives 4410000000 / 1024000000, which is 4.
        long targetFrame = timeUs * format.sampleRate / (framesPerChunk * 1000000L);
        long clampedChunk = ArrayUtil.constrainValue(targetFrame, 0L, chunkCount - 1);

        long startPosition = dataStart + clampedChunk * format.blockSize;
        long startTimeUs = ArrayUtil.scaleLargeValue(
                clampedChunk * framesPerChunk,
                1000000L,
                format.sampleRate);

        SeekPoint start = new SeekPoint(startTimeUs, startPosition);

        // A distinct end point is returned only when the time is strictly after the chosen block's
        // start and another block follows; otherwise both seek points are the same.
        if (startTimeUs < timeUs && clampedChunk != chunkCount - 1) {
            long nextChunk = clampedChunk + 1;
            long endPosition = dataStart + nextChunk * format.blockSize;
            long endTimeUs = ArrayUtil.scaleLargeValue(
                    nextChunk * framesPerChunk,
                    1000000L,
                    format.sampleRate);
            SeekPoint end = new SeekPoint(endTimeUs, endPosition);
            return new SeekMap.SeekPoints(start, end);
        }
        return new SeekMap.SeekPoints(start, start);
    }
}
