package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SegmentTimeWindow {

    public final ImmutableList<Cue> segments;
    public final long startUs;

    public final long durationUs;

    public final long endUs;

    public SegmentTimeWindow(List<Cue> list, long j, long j2) {
        this.segments = ImmutableList.copyOf(list);
        this.startUs = j;
        this.durationUs = j2;
        // If start or duration equals this sentinel, the end takes it too instead of a sum.
        this.endUs = (j == -9223372036854775807L || j2 == -9223372036854775807L) ? -9223372036854775807L : j + j2;
    }
}
