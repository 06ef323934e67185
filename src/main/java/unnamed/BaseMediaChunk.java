/*
 * Abstract chunk base that forwards source, spec, format, selection data, time range and label to
 * BaseChunk with a fixed type of 1, and keeps a duration in microseconds.
 */
package unnamed;


import android.media.MediaDataSource;
public abstract class BaseMediaChunk extends BaseChunk {
   public final long durationUs;

   public BaseMediaChunk(MediaDataSource dataSource, MediaDataSpec dataSpec, androidx.media3.common.a trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, long durationUs, String label) {
      super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, label);
      // Fails fast with NullPointerException when trackFormat is null.
      trackFormat.getClass();
      this.durationUs = durationUs;
   }
}
