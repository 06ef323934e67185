/*
 * Returns a new, empty PlaybackErrorEvent.Builder from the platform media metrics API on each
 * call.
 */
package unnamed;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorBuilderFactory {
    public static PlaybackErrorEvent.Builder createBuilder() {
        return new PlaybackErrorEvent.Builder();
    }
}
