/*
 * Holds a chunk index as four parallel arrays with one entry per chunk: byte size, byte offset,
 * duration in microseconds and start time in microseconds. The chunk count comes from sizes alone,
 * and toString renders that count and all four arrays.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex2 implements TimeRange {
    public final int length;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public ChunkIndex2(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        // The count is taken from sizes only, so the other arrays need at least this many entries;
        // otherwise the last-entry reads below throw ArrayIndexOutOfBoundsException.
        int i = sizes.length;
        this.length = i;
        if (i > 0) {
            long j = durationsUs[i - 1];
            long j2 = timesUs[i - 1];
        }
    }

    @Override
    public final String toString() {
        // Output lists sizes, offsets, timeUs and then durationsUs, which is not the order the
        // fields are declared in.
        int i = length;
        String string = Arrays.toString(sizes);
        String string2 = Arrays.toString(offsets);
        String string3 = Arrays.toString(timesUs);
        String string4 = Arrays.toString(durationsUs);
        StringBuilder sb = new StringBuilder("ChunkIndex(length=");
        sb.append(i);
        sb.append(", sizes=");
        sb.append(string);
        sb.append(", offsets=");
        sb.append(string2);
        sb.append(", timeUs=");
        sb.append(string3);
        sb.append(", durationsUs=");
        sb.append(string4);
        sb.append(")");
        return sb.toString();
    }
}
