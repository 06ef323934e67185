/*
 * Interface for one period of media playback. Callers prepare it with a callback that receives
 * onPrepared, then select tracks, seek, and query the buffered position and track groups.
 */
package unnamed;

import java.io.IOException;

public interface MediaPeriod extends PlayerControl {
    interface Callback2 extends PlayerControl.Callback2<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }

    long selectTracks(SampleRenderer[] renderers, boolean[] streamResetFlags, SampleStream[] streams, boolean[] mayRetainStreamFlags, long positionUs);

    long seekToUs(long positionUs);

    long getBufferedPositionUs();

    void maybeThrowPrepareError() throws IOException;

    TrackGroupArray2 getTrackGroups();

    long getAdjustedSeekPositionUs(long positionUs, SeekConfig seekParameters);

    /**
     * Default does nothing.
     */
    default void onReleased() {
    }

    void prepare(MediaPeriod.Callback2 callback, long positionUs);

    void discardBuffer(long positionUs, boolean fromKeyframe);
}
