/*
 * Collects the output channel masks that an audio device reports across all its profiles, and
 * keeps a stereo-only default next to them. Profiles wrapped in IEC 61937 encapsulation are
 * skipped, and so are profiles whose format Constants.isSupportedFormat rejects. A device with no
 * usable profile yields an empty collection.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioProfile;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class AudioChannelMasks {
    /**
     * The default channel mask (stereo).
     */

    public static final com.google.common.collect.o<Integer> defaultChannelMask =
            com.google.common.collect.o.of(AudioFormat.CHANNEL_OUT_STEREO);

    /**
     * Returns a collection of channel masks supported by the device based on the audio profiles.
     */
    public static com.google.common.collect.o<Integer> getSupportedChannelMasks(AudioDeviceInfo audioDeviceInfo) {
        List<AudioProfile> audioProfiles = audioDeviceInfo.getAudioProfiles();
        // The TreeSet orders masks by the key that ChannelMaskKeyExtractor yields, largest key
        // first. It also treats masks with equal keys as duplicates, so only the first one added
        // is kept.
        Set<Integer> supportedChannelMasks = new TreeSet<>(Comparator.comparing(new ChannelMaskKeyExtractor()).reversed());
        for (AudioProfile audioProfile : audioProfiles) {
            if (audioProfile.getEncapsulationType() != AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937
                    && Constants.isSupportedFormat(audioProfile.getFormat())) {
                for (int channelMask : audioProfile.getChannelMasks()) {
                    supportedChannelMasks.add(channelMask);
                }
            }
        }
        return com.google.common.collect.o.copyOf(supportedChannelMasks);
    }

}
