/*
 * Sets a media-metrics track change builder's state to 1, TrackChangeEvent.TRACK_STATE_ON.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class TrackStateBuilderKt {
    public static final void setTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }
}
