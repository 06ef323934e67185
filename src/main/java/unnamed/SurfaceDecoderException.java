package unnamed;

import android.view.Surface;

public class SurfaceDecoderException extends CodecFailureException {

  public SurfaceDecoderException(Throwable cause, CodecDescriptor output, Surface surface) {
    super(cause, output);
    surfaceIdentityHashCode = System.identityHashCode(surface);
    isSurfaceValid = surface == null || surface.isValid();
  }

  public final int surfaceIdentityHashCode;
  public final boolean isSurfaceValid;
}
