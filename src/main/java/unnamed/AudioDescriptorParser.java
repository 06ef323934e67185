/*
 * Turns a list of audio descriptors into the distinct values of AudioUtil.channelMaskFor, one for
 * each EDID short audio descriptor whose format code is 1. A descending TreeSet orders the values
 * largest first before they are passed to com.google.common.collect.o.copyOf.
 */
package unnamed;

import android.media.AudioDescriptor;
import android.os.Build;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public final class AudioDescriptorParser {
    public static com.google.common.collect.o<Integer> getPassthroughChannelCounts(List<AudioDescriptor> sads) {
        // AudioDescriptor exists only from API level S, so older devices and a null list both get
        // o.of().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || sads == null) {
            return com.google.common.collect.o.of();
        }

        Comparator<Integer> descendingOrderComparator =
                Comparator.comparing((Integer channels) -> channels).reversed();
        TreeSet<Integer> passthroughChannelCounts = new TreeSet<>(descendingOrderComparator);
        for (AudioDescriptor sad : sads) {
            if (sad.getStandard() != AudioDescriptor.STANDARD_EDID) {
                continue;
            }

            byte[] sadBytes = sad.getDescriptor();
            if (sadBytes.length != 3) {
                LogUtil2.logVerbose("Invalid SAD length: " + sadBytes.length);
                continue;
            }
            // Byte 0 holds the format code (bits 3-6) and the channel count minus one (bits 0-2).
            int format = (sadBytes[0] >> 3) & 0x0F;
            if (format != 1) {
                continue;
            }
            // Example: a byte 0 of 0x0F gives format (0x0F >> 3) & 0x0F = 1 and a channel count of
            // (0x0F & 0x07) + 1 = 8.
            int maxChannelCount = (sadBytes[0] & 0x07) + 1;
            passthroughChannelCounts.add(AudioUtil.channelMaskFor(maxChannelCount));
        }
        return com.google.common.collect.o.copyOf(passthroughChannelCounts);
    }
}
