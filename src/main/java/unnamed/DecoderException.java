package unnamed;

import android.media.MediaCodec;

public class DecoderException extends ProcessingException {

  public final String diagnosticInfo;

  public final CodecInfo codecInfo;

  public DecoderException(Throwable cause, CodecInfo codecInfo) {
    super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), cause);
    this.codecInfo = codecInfo;
    diagnosticInfo =
        ArrayUtil.SDK_INT >= 21 && cause instanceof MediaCodec.CodecException
            ? ((MediaCodec.CodecException) cause).getDiagnosticInfo()
            : null;
  }
}
