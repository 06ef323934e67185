/*
 * Creates a platform TrackChangeEvent builder for the given event type.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventFactory {
  public static TrackChangeEvent.Builder newBuilder(int type) {
    return new TrackChangeEvent.Builder(type);
  }
}
