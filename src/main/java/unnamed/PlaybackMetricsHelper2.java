/*
 * Passes the given int straight to setStreamSource on the given PlaybackMetrics.Builder.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper2 {
    public static void setStreamSource(PlaybackMetrics.Builder builder, int uplinkTransportType) {
        builder.setStreamSource(uplinkTransportType);
    }
}
