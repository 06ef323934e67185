/*
 * Two static helpers: one returns a new WindowInsets.Builder, and the other makes an
 * AudioAttributes.Builder mute haptic channels.
 */
package unnamed;

import android.media.AudioAttributes;
import android.view.WindowInsets;

public final class BuilderHelper {

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setHapticChannelsMuted(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }
}
