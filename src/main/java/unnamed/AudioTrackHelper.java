/*
 * Passes a Context to an AudioTrack.Builder through setContext, as a single static call.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;

public final class AudioTrackHelper {

    public static void applyContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
