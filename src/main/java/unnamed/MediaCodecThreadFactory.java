/*
 * Supplier that creates a new, unstarted HandlerThread on each get call, named from the MediaCodec
 * async adapter prefix and the track type.
 */
package unnamed;

import android.os.HandlerThread;

public final class MediaCodecThreadFactory implements InstanceSupplier {
    public final int trackType;

    public MediaCodecThreadFactory(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public final Object get() {
        return new HandlerThread(StringConcat.prefixed(this.trackType, "ExoPlayer:MediaCodecAsyncAdapter:"));
    }
}
