/*
 * Holds the ExoPlayer RtspMediaSource given at construction in a final field.
 */
package unnamed;

import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;

public final class RtspSourceHolder {
    public final RtspMediaSource source;

    public RtspSourceHolder(RtspMediaSource source2) {
        this.source = source2;
    }
}
