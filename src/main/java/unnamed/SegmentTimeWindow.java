package unnamed;

import java.util.List;

public final class SegmentTimeWindow {

    public final com.google.common.collect.o<Segment2> segments;
    public final long startUs;

    public final long durationUs;

    public final long endUs;

    public SegmentTimeWindow(List<Segment2> list, long j, long j2) {
        this.segments = com.google.common.collect.o.copyOf(list);
        this.startUs = j;
        this.durationUs = j2;
        // If start or duration equals this sentinel, the end takes it too instead of a sum.
        this.endUs = (j == -9223372036854775807L || j2 == -9223372036854775807L) ? -9223372036854775807L : j + j2;
    }
}
