/*
 * Maps byte offsets to times using two parallel arrays, and also stores the total duration, the
 * end of the data and an average bitrate derived from the data span.
 */
package unnamed;

public final class SeekTable implements PositionSource {

    public final long[] timesUs;

    public final long[] offsets;
    public final long durationUs;
    public final int bitrate;
    public final long dataEnd;

    public SeekTable(long[] timesUs, long[] offsets, long durationUs, long dataStartPosition, long dataEndPosition) {
        this.offsets = offsets;
        this.timesUs = timesUs;
        this.durationUs = durationUs;
        this.dataEnd = dataEndPosition;
        // Computes bits per second as bytes * 8 * 1,000,000 / durationUs. For example, 1,000,000
        // bytes over 8,000,000 µs gives 1,000,000.
        this.bitrate = (int) com.google.android.exoplayer2.util.Util.scaleLargeTimestamp(dataEndPosition - dataStartPosition, 8L * 1000000L, durationUs);
    }

    @Override
    public boolean isPlaceholder() {
        return true;
    }

    @Override
    public long positionAt(long position) {
        // Finds the largest offset that is at most position, staying at index 0 for earlier
        // positions, then returns the time at that index. This requires offsets sorted ascending.
        // For example, offsets {0, 100, 200} with position 150 give index 1 and return timesUs[1].
        int index = com.google.android.exoplayer2.util.Util.binarySearchFloor(this.offsets, position, true, true);
        return this.timesUs[index];
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public int getCount() {
        // Returns the average bitrate computed in the constructor.
        return bitrate;
    }

    @Override
    public long getDuration() {
        // Returns the data end position passed to the constructor.
        return dataEnd;
    }
}
