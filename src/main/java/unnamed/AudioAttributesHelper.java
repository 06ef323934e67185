/*
 * Marks the audio described by the given builder as not spatialized content.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {

  public static void disableContentSpatialization(AudioAttributes.Builder builder) {
    builder.setIsContentSpatialized(false);
  }
}
