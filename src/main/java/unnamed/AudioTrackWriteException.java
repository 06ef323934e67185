/*
 * Checked exception for a failed audio track write that carries the error code, the media Format
 * in use and a flag saying whether the failure is recoverable.
 */
package unnamed;

import androidx.media3.common.Format;

public final class AudioTrackWriteException extends Exception {
    public final int errorCode;
    public final Format format;
    public final boolean isRecoverable;

    public AudioTrackWriteException(int errorCode, Format format, boolean isRecoverable) {
        // The message comes from DirNameBuilder.concat applied to the error code and a fixed
        // prefix.
        super(DirNameBuilder.concat(errorCode, "AudioTrack write failed: "));
        this.isRecoverable = isRecoverable;
        this.errorCode = errorCode;
        this.format = format;
    }
}
