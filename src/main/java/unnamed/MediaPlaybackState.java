/*
 * Plain mutable holder for two public fields, format and mediaTimeline, with no logic.
 */
package unnamed;

public final class MediaPlaybackState {

  public androidx.media3.common.a format;
  public o32 mediaTimeline;
}
