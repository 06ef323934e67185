/*
 * An IllegalStateException that records the timeline, window index and position in milliseconds of
 * a seek; no message is set, so the details live only in these fields.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;

public final class SeekPositionException extends IllegalStateException {
    public final Timeline timeline;
    public final int windowIndex;
    public final long positionMs;

    public SeekPositionException(Timeline timeline, int windowIndex, long positionMs) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
