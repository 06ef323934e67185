/*
 * Decoder exception that also records the output surface's identity hash and whether the surface
 * was valid when the exception was built. A null surface counts as valid.
 */
package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import android.view.Surface;

public class SurfaceDecoderException extends MediaCodecDecoderException {

  public SurfaceDecoderException(Throwable cause, MediaCodecInfo output, Surface surface) {
    super(cause, output);
    // System.identityHashCode(null) is 0, so a null surface records 0.
    surfaceIdentityHashCode = System.identityHashCode(surface);
    isSurfaceValid = surface == null || surface.isValid();
  }

  public final int surfaceIdentityHashCode;
  public final boolean isSurfaceValid;
}
