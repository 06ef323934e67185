/*
 * Keeps a set of media codecs in step with a platform LoudnessCodecController bound to one audio
 * session. createController replaces any earlier controller and registers every tracked codec with
 * the new one. removeCodec drops a codec from the set and from the live controller.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

public final class LoudnessCodecManager {
    public LoudnessCodecController loudnessController;
    public final MappingFunction callbackHolder = LoudnessDefaults.defaultCallback;
    /**
     * The set outlives each controller and is the list a new controller is filled from.
     */
    public final HashSet<MediaCodec> codecs = new HashSet<>();

    public final void removeCodec(MediaCodec codec) {
        // The controller is told only about codecs that were in the set, and only if a controller
        // exists.
        if (this.codecs.remove(codec)) {
            LoudnessCodecController loudnessCodecController = this.loudnessController;
            if (loudnessCodecController != null) {
                loudnessCodecController.removeMediaCodec(codec);
            }
        }
    }

    public final void createController(int audioSessionId) {
        LoudnessCodecController loudnessCodecController = this.loudnessController;
        if (loudnessCodecController != null) {
            // The old controller is closed before the new one is created, so each manager has at
            // most one open.
            loudnessCodecController.close();
            this.loudnessController = null;
        }
        LoudnessCodecController loudnessCodecControllerCreate = this.loudnessController = LoudnessCodecController.create(audioSessionId, com.google.common.util.concurrent.MoreExecutors.directExecutor(), new LoudnessCodecController.OnLoudnessCodecUpdateListener() {
            // Runs on the thread that delivers the update, because of the direct executor, and
            // returns the incoming bundle unchanged.
            public final Bundle onLoudnessCodecUpdate(MediaCodec mediaCodec, Bundle bundle) {
                LoudnessCodecManager.this.callbackHolder.getClass();
                return bundle;
            }
        });
        // Codecs the new controller rejects are dropped from the tracked set
        Iterator<MediaCodec> it = this.codecs.iterator();
        while (it.hasNext()) {
            if (!loudnessCodecControllerCreate.addMediaCodec(it.next())) {
                it.remove();
            }
        }
    }

    public interface LoudnessDefaults {
        MappingFunction defaultCallback = new MappingFunction(1);
    }
}
