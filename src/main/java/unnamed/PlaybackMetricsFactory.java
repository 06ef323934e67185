package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsFactory { // This class is a factory that returns new
    // PlaybackMetrics.Builder objects
    public static PlaybackMetrics.Builder newBuilder() {
        // PlaybackMetrics.Builder exists only on API 31 and above. Check the SDK level first.
        return new PlaybackMetrics.Builder();
    }
}
