/*
 * Seek map over chunks described by parallel arrays indexed by chunk: byte size, byte offset,
 * duration and start time in microseconds. The total duration is the last chunk's start plus its
 * duration. Seeking binary-searches the start times for the chunk at or before the target. When
 * the target lies strictly after that chunk's start, the next chunk is also offered as the upper
 * seek point. The arrays are kept by reference.
 */
package unnamed;


import com.google.android.exoplayer2.extractor.SeekPoint;
import java.util.Arrays;

public final class ChunkIndex implements SeekMap {
    public final long durationUs;
    public final long[] durationsUs;
    public final int length;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timesUs;

    /**
     * All four arrays are read at the same indices, so they are expected to have equal lengths;
     * length comes from sizes.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        this.length = sizes.length;
        int length = sizes.length;
        if (length > 0) {
            length--;
            // Example: timesUs {0, 2000000} and durationsUs {2000000, 1500000} give 3500000 µs.
            this.durationUs = durationsUs[length] + timesUs[length];
        } else {
            this.durationUs = 0;
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        long[] times = this.timesUs;
        // Index of the last start time at or below timeUs; a target before the first chunk clamps
        // to index 0.
        int index = com.google.android.exoplayer2.util.Util.binarySearchFloor(times, timeUs, true, true);
        long pointTime = times[index];
        long[] offsets = this.offsets;
        SeekPoint seekPoint = new SeekPoint(pointTime, offsets[index]);
        // One point suffices on an exact hit, when clamped to a chunk that starts after the
        // target, or when there is no next chunk.
        if (pointTime >= timeUs || index == this.length - 1) {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
        // Example: times {0, 1000, 2000} and target 1500 give index 1, so the points are 1000 and
        // 2000.
        int next = index + 1;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(times[next], offsets[next]));
    }

    @Override
    public final String toString() {
        String sizes = Arrays.toString(this.sizes);
        String offsets = Arrays.toString(this.offsets);
        String timesUs = Arrays.toString(this.timesUs);
        String durationsUs = Arrays.toString(this.durationsUs);
        // Presizes the builder from the fixed 71 plus the four array strings.
        int capacity = ChildProcessConsumer.lengthPlus(ChildProcessConsumer.lengthPlus(ChildProcessConsumer.lengthPlus(ChildProcessConsumer.lengthPlus(71, sizes), offsets), timesUs), durationsUs);
        StringBuilder sb = new StringBuilder(capacity);
        sb.append("ChunkIndex(length=");
        sb.append(this.length);
        sb.append(", sizes=");
        sb.append(sizes);
        TextJoiner.appendAll(sb, ", offsets=", offsets, ", timeUs=", timesUs);
        String concat = StringUtils2.concat(sb, ", durationsUs=", durationsUs, ")");
        return concat;
    }
}
