/*
 * Implements b08's c callback with an empty body, so every call is ignored.
 */
package unnamed;

import android.media.MediaFormat;

public final class NoOpVideoFrameListener implements b08 {
   @Override
   public final void c(long presentationTimeUs, long releaseTimeNs, androidx.media3.common.a format, MediaFormat mediaFormat) {
   }
}
