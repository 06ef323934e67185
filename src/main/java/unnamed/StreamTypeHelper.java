/*
 * Sets the stream type on a PlaybackMetrics builder, passing the int through unchecked.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class StreamTypeHelper {

  public static void applyStreamType(PlaybackMetrics.Builder builder, int streamType) {
    builder.setStreamType(streamType);
  }
}
