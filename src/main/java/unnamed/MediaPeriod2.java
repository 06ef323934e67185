/*
 * A media period is prepared with a Callback2, whose onPrepared receives the period, and a start
 * position. The other methods then query track groups, select streams, discard buffer and move the
 * position, and maybeThrowPrepareError may throw IOException.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public interface MediaPeriod2 extends en6 {

    interface Callback2 extends en6.a<MediaPeriod2> {
        void onPrepared(MediaPeriod2 period);
    }

    void prepare(Callback2 callback, long positionUs);

    void maybeThrowPrepareError() throws IOException;

    TrackGroupArray getTrackGroups();

    long selectTracks(com.google.android.exoplayer2.trackselection.b[] selections, boolean[] retainFlags, fc6[] streams, boolean[] resetFlags, long positionUs);

    void discardBuffer(long positionUs);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, ik6 parameters);
}
