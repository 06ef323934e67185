/*
 * Callback for video format changes, passing timing values together with the ExoPlayer Format and
 * the platform MediaFormat.
 */
package unnamed;

import android.media.MediaFormat;

import com.google.android.exoplayer2.Format;

/**
 * A listener to decoded video.
 */
public interface VideoFormatListener {
    void onVideoFormatChanged(
            long timestampUs, long timeUntilNextFrameRequest, Format format, MediaFormat mediaFormat);
}
