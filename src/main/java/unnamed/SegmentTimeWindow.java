/*
 * Immutable group of cues with a start time and duration in microseconds, plus an end time derived
 * from them.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SegmentTimeWindow {

    public final ImmutableList<Cue> segments;
    public final long startUs;

    public final long durationUs;

    public final long endUs;

    public SegmentTimeWindow(List<Cue> cues, long startUs, long durationUs) {
        // copyOf takes a snapshot, so later changes to the caller's list do not show here.
        this.segments = ImmutableList.copyOf(cues);
        this.startUs = startUs;
        this.durationUs = durationUs;
        // If either input is unset the end is unset; e.g. a start of 1,000,000 and a duration of
        // 500,000 give 1,500,000.
        this.endUs = (startUs == C.TIME_UNSET || durationUs == C.TIME_UNSET) ? C.TIME_UNSET : startUs + durationUs;
    }
}
