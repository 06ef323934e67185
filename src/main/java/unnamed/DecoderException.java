/*
 * Decoder failure that carries the codec info. On API 21 and above, when the cause is a
 * MediaCodec.CodecException, it also carries that exception's diagnostic string; otherwise
 * diagnosticInfo is null.
 */
package unnamed;

import android.media.MediaCodec;

public class DecoderException extends ProcessingException {

  public final String diagnosticInfo;

  public final com.google.android.exoplayer2.mediacodec.MediaCodecInfo codecInfo;

  public DecoderException(Throwable cause, com.google.android.exoplayer2.mediacodec.MediaCodecInfo codecInfo) {
    // A null codecInfo gives the message "Decoder failed: null".
    super("Decoder failed: " + (codecInfo == null ? null : codecInfo.name), cause);
    this.codecInfo = codecInfo;
    diagnosticInfo =
        com.google.android.exoplayer2.util.Util.SDK_INT >= 21 && cause instanceof MediaCodec.CodecException
            ? ((MediaCodec.CodecException) cause).getDiagnosticInfo()
            : null;
  }
}
