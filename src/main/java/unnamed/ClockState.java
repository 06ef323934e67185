/*
 * Holds a SampleTimestampAdjuster starting at 0 and a last time preset to Long.MIN_VALUE + 1,
 * ExoPlayer's unset-time value.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class ClockState {
    public final long lastTimeUs;
    public final SampleTimestampAdjuster clock = new SampleTimestampAdjuster(0L);

    public ClockState() {
        lastTimeUs = -9223372036854775807L;
        new ParsableByteArray();
    }
}
