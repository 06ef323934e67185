/*
 * Holds a set of audio encoding ids with a maximum channel count, compared by content. The
 * constructor copies and sorts the ids, so equals and hashCode ignore input order. Two presets are
 * predefined, and a nested probe asks AudioTrack which ids from a fixed list support direct
 * playback.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.Arrays;

public final class AudioCapabilities {
   public static final AudioCapabilities STEREO_ONLY = new AudioCapabilities(new int[]{2}, 8);
   public static final AudioCapabilities SURROUND_CAPABLE = new AudioCapabilities(new int[]{2, 5, 6}, 8);
   public static final int[] ENCODINGS_TO_PROBE = new int[]{5, 6, 18, 17, 14, 7, 8};
   public final int[] supportedEncodings;
   public final int maxChannelCount;

   public AudioCapabilities(int[] encodings, int maxChannelCount) {
      if (encodings != null) {
         // Copying before sorting leaves the caller's array untouched, and the sorted order makes
         // {6, 2} and {2, 6} equal under Arrays.equals and Arrays.hashCode.
         int[] sorted = Arrays.copyOf(encodings, encodings.length);
         this.supportedEncodings = sorted;
         Arrays.sort(sorted);
      } else {
         // Null input becomes an empty array, so equals, hashCode and toString never see null.
         this.supportedEncodings = new int[0];
      }

      this.maxChannelCount = maxChannelCount;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AudioCapabilities)) {
         return false;
      } else {
         AudioCapabilities capabilities = (AudioCapabilities)other;
         return Arrays.equals(this.supportedEncodings, capabilities.supportedEncodings) && this.maxChannelCount == capabilities.maxChannelCount;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.supportedEncodings) * 31 + this.maxChannelCount;
   }

   @Override
   public final String toString() {
      String encodings = Arrays.toString(this.supportedEncodings);
      // The 67 reserves 34 chars for "AudioCapabilities[maxChannelCount=", 21 for ",
      // supportedEncodings=", 1 for "]", and 11 for the longest int text, -2147483648.
      int capacity = ChildProcessConsumer.lengthPlus(67, encodings);
      return (new StringBuilder(capacity)).append("AudioCapabilities[maxChannelCount=").append(this.maxChannelCount).append(", supportedEncodings=").append(encodings).append("]").toString();
   }

   public static final class AudioCapabilitiesProbe {
      public static int[] probeSupportedEncodings() {
         com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
         int[] encodings = AudioCapabilities.ENCODINGS_TO_PROBE;
         int count = encodings.length;

         for(int i = 0; i < count; ++i) {
            int encoding = encodings[i];
            // Each candidate is tested only as 48 kHz stereo with media usage and movie content,
            // so support at other rates or layouts is not checked.
            AudioFormat format = (new AudioFormat.Builder()).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).setEncoding(encoding).setSampleRate(48000).build();
            AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).setFlags(0).build();
            if (AudioTrack.isDirectPlaybackSupported(format, attributes)) {
               builder.add(encoding);
            }
         }

         // Encoding 2 is appended after the loop whatever the probe results, so the returned array
         // always ends with it and is not sorted.
         builder.add(2);
         return com.google.common.primitives.Ints.toArray(builder.build());
      }
   }
}
