/*
 * Holds the stream attributes of a FLAC file, read either from a packed stream-info block or from
 * explicit values, together with an optional seek table and metadata. It also maps sample rate and
 * sample size to small codes and splits Vorbis comments into metadata entries. It computes the
 * duration and builds a Format that merges its own metadata with metadata parsed elsewhere.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import com.google.android.exoplayer2.metadata.flac.VorbisComment;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stores FLAC stream attributes and metadata. */
public final class FlacStreamInfo {

  public final int minBlockSize;
  public final int maxBlockSize;
  public final int minFrameSize;
  public final int maxFrameSize;

  public final int sampleRate;
  /**
   * This is -1 when the rate is not one listed in sampleRateToCode.
   */
  public final int sampleRateCode;
  public final int channels;
  public final int bitsPerSample;
  public final int bitsPerSampleCode;
  public final long totalSamples;
  public final SeekTable seekTable;
  public final Metadata metadata;

  /**
   * Reads 144 bits starting at the byte offset: two 16-bit block sizes, two 24-bit frame sizes, a
   * 20-bit rate, a 3-bit channel field, a 5-bit sample size and a 36-bit sample count.
   */
  public FlacStreamInfo(byte[] data, int offset) {
    BitReader scratch = new BitReader(data, data.length);
    scratch.setPosition(offset * 8);
    minBlockSize = scratch.readBits(16);
    maxBlockSize = scratch.readBits(16);
    minFrameSize = scratch.readBits(24);
    maxFrameSize = scratch.readBits(24);
    sampleRate = scratch.readBits(20);
    sampleRateCode = sampleRateToCode(sampleRate);
    // Channel count and sample size are stored minus one, so a 3-bit value of 1 gives 2 channels.
    channels = scratch.readBits(3) + 1;
    bitsPerSample = scratch.readBits(5) + 1;
    bitsPerSampleCode = bitsPerSampleToCode(bitsPerSample);
    // The 36-bit count is read as 4 high bits and 32 low bits. The mask stops a low half with its
    // top bit set from sign-extending into the high bits.
    totalSamples = ((scratch.readBits(4) & 0xFL) << 32) | (scratch.readBits(32) & 0xFFFFFFFFL);
    // The packed-block path never carries a seek table or metadata.
    seekTable = null;
    metadata = null;
  }

  public FlacStreamInfo(
      int minBlockSize,
      int maxBlockSize,
      int minFrameSize,
      int maxFrameSize,
      int sampleRate,
      int channels,
      int bitsPerSample,
      long totalSamples,
      SeekTable seekTable,
      Metadata metadata) {
    this.minBlockSize = minBlockSize;
    this.maxBlockSize = maxBlockSize;
    this.minFrameSize = minFrameSize;
    this.maxFrameSize = maxFrameSize;
    this.sampleRate = sampleRate;
    this.sampleRateCode = sampleRateToCode(sampleRate);
    this.channels = channels;
    this.bitsPerSample = bitsPerSample;
    this.bitsPerSampleCode = bitsPerSampleToCode(bitsPerSample);
    this.totalSamples = totalSamples;
    this.seekTable = seekTable;
    this.metadata = metadata;
  }

  /** Returns null if metadata is empty. */
  public static Metadata createMetadata(
      List<String> vorbisComments, List<PictureFrame> pictures) {
    if (!vorbisComments.isEmpty() || !pictures.isEmpty()) {
      List<Metadata.Entry> entries = new ArrayList<>();
      for (int i = 0; i < vorbisComments.size(); i++) {
        String vorbisComment = vorbisComments.get(i);
        // A limit of 2 splits only at the first '=', so "ARTIST=A=B" gives key "ARTIST" and value
        // "A=B". Comments without any '=' are skipped.
        String[] keyAndValue = vorbisComment.split("=", 2);
        if (keyAndValue.length != 2) {
          if (vorbisComment.length() != 0) {
            "Failed to parse Vorbis comment: ".concat(vorbisComment);
          }
        } else {
          entries.add(new VorbisComment(keyAndValue[0], keyAndValue[1]));
        }
      }

      // Picture frames follow the Vorbis comments in the entry list.
      entries.addAll(pictures);
      return !entries.isEmpty() ? new Metadata(entries) : null;
    } else {
      return null;
    }
  }

  public static int bitsPerSampleToCode(int bitsPerSample) {
    switch (bitsPerSample) {
      case 8:
        return 1;
      case 12:
        return 2;
      case 16:
        return 4;
      case 20:
        return 5;
      case 24:
        return 6;
      default:
        return -1;
    }
  }

  /**
   * A rate outside this table, such as 11025, gives -1.
   */
  public static int sampleRateToCode(int sampleRate) {
    switch (sampleRate) {
      case 88200:
        return 1;
      case 176400:
        return 2;
      case 192000:
        return 3;
      case 8000:
        return 4;
      case 16000:
        return 5;
      case 22050:
        return 6;
      case 24000:
        return 7;
      case 32000:
        return 8;
      case 44100:
        return 9;
      case 48000:
        return 10;
      case 96000:
        return 11;
      default:
        return -1;
    }
  }

  /**
   * Multiplying before dividing keeps precision: 441000 samples at 44100 Hz give 10,000,000
   * microseconds. A zero sample count gives TIME_UNSET.
   */
  public long getDurationUs() {
    return totalSamples == 0
        ? C.TIME_UNSET
        : totalSamples * C.MICROS_PER_SECOND / sampleRate;
  }

  public Format toFormat(
      byte[] codecInitializationData, Metadata parsedMetadata) {
    // Overwrites byte 4 of the caller's array in place before it becomes the initialization data,
    // so the array needs at least five bytes.
    codecInitializationData[4] = (byte) 0x80;
    // The largest frame size serves as the bitrate when positive; otherwise it is Format.NO_VALUE.
    int bitrate = maxFrameSize > 0 ? maxFrameSize : Format.NO_VALUE;
    Metadata metadata = this.metadata;
    // With no own metadata, parsedMetadata passes through as it is. With own metadata, an absent
    // or empty parsed set is replaced by it.
    if (metadata != null) {
      if (parsedMetadata != null) {
        Metadata.Entry[] parsedEntries = parsedMetadata.a;
        if (parsedEntries.length != 0) {
          // Own entries first, followed by the parsed ones.
          Metadata.Entry[] ownEntries = metadata.a;
          Metadata.Entry[] combined = Arrays.copyOf(ownEntries, ownEntries.length + parsedEntries.length);
          System.arraycopy(parsedEntries, 0, combined, ownEntries.length, parsedEntries.length);
          parsedMetadata = new Metadata(combined);
        } else {
          parsedMetadata = metadata;
        }
      } else {
        parsedMetadata = metadata;
      }
    }
    Format.Builder builder = new Format.Builder();
    builder.k =  MimeTypes.AUDIO_FLAC;
    builder.l =  bitrate;
    builder.x =  channels;
    builder.y =  sampleRate;
    builder.m =
            Collections.singletonList(codecInitializationData);
    builder.i = parsedMetadata;
    return new Format(builder);
  }

  /** A seek table. */
  public static final class SeekTable {

    /**
     * timeUs[i] pairs with byteOffsets[i].
     */
    public final long[] timeUs;
    public final long[] byteOffsets;

    public SeekTable(long[] timeUs, long[] byteOffsets) {
      this.timeUs = timeUs;
      this.byteOffsets = byteOffsets;
    }
  }
}
