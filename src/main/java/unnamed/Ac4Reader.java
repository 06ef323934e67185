package unnamed;


import com.google.android.exoplayer2.audio.Ac4Util;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import java.util.Objects;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Parses and extracts samples from AC-4 frames contained in an ES byte stream.
 *
 * <p>Assumes all of the input data belongs to the selected elementary stream and will not work with
 * multiplexed streams.
 */
public final class Ac4Reader implements ElementaryStreamReader2 {

  /**
   * Frame parsing cycles through these states: finding sync, then reading the header, then
   * flushing the sample, then back to finding sync.
   */
  private static final int STATE_FINDING_SYNC_WORD = 0;
  private static final int STATE_READING_AC_4_HEADER = 1;
  private static final int STATE_FLUSH_SAMPLE = 2;
  /**
   * Number of header bytes buffered before parsing, counting the two sync bytes already matched.
   */
  private static final int HEADER_SIZE = 16;
  private static final long TIME_UNSET = -9223372036854775807L;
  private static final int TRACK_TYPE_AUDIO = 1;
  private static final int BUFFER_FLAG_KEY_FRAME = 1;
  private static final long MICROS_PER_SECOND = 1000000L;

  public final String language;
  public final int selectionFlags;
  // Holds the 16-byte frame header for bit-level parsing.
  public final BitReader2 headerBits;
  public final ParsableByteArray headerBytes;
  public final String codecs;

  public String formatId;
  public FrameSink trackOutput;
  public androidx.media3.common.a format;

  public int state;
  public int bytesRead;
  public int frameSize;
  public long frameDurationUs;
  public long timeUs;
  public boolean syncFound;

  /**
   * Creates a new reader for AC-4 elementary streams.
   *
   * @param language Track language.
   * @param selectionFlags Track selection flags.
   * @param codecs The container MIME type of the stream.
   */
  public Ac4Reader(String language, int selectionFlags, String codecs) {
    this.headerBits = new BitReader2(new byte[HEADER_SIZE], HEADER_SIZE);
    // headerBytes wraps the same array as headerBits, so bytes copied in through headerBytes are
    // what parseHeader reads bit by bit.
    this.headerBytes = new ParsableByteArray(headerBits.data);
    state = STATE_FINDING_SYNC_WORD;
    bytesRead = 0;
    syncFound = false;
    timeUs = TIME_UNSET;
    this.language = language;
    this.selectionFlags = selectionFlags;
    this.codecs = codecs;
  }

  /**
   * Drops any partial sync, header or frame progress; timestamps wait for the next packetStarted.
   */
  @Override
  public void seek() {
    state = STATE_FINDING_SYNC_WORD;
    bytesRead = 0;
    syncFound = false;
    timeUs = TIME_UNSET;
  }

  @Override
  public void consume(ParsableByteArray inputBuffer) {
    // createTracks must run before consume, or this throws NullPointerException.
    assertTracksCreated();

    // Runs until the input is drained; a header or frame split across calls resumes from state and
    // bytesRead.
    while (inputBuffer.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC_WORD:
          skipToNextSync(inputBuffer);
          break;
        case STATE_READING_AC_4_HEADER:
          if (readHeader(inputBuffer, headerBytes.data)) {
            parseHeader();
          }
          break;
        case STATE_FLUSH_SAMPLE:
          flushSample(inputBuffer);
          break;
      }
    }
  }

  @Override
  public void packetStarted(int ignored, long pesTimeUs) {
    timeUs = pesTimeUs;
  }

  @Override
  public void createTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator) {
    idGenerator.generateNewId();
    idGenerator.maybeThrowUninitialized();
    formatId = idGenerator.formatId;
    idGenerator.maybeThrowUninitialized();
    trackOutput = output.track(idGenerator.trackId, TRACK_TYPE_AUDIO);
  }

  /**
   * Skips to the next AC-4 sync word in the {@code inputBuffer}.
   *
   * @param inputBuffer The input buffer to find a sync frame in.
   */
  private void skipToNextSync(ParsableByteArray inputBuffer) {
    while (inputBuffer.bytesLeft() > 0) {
      if (!syncFound) {
        // A 0xAC byte only arms the match; the next byte decides whether this is a sync word.
        syncFound = inputBuffer.readUnsignedByte() == 0xAC;
        continue;
      }
      // Search if next byte contains sync frame that starts with 0xAC40 or 0xAC41.
      int secondByte = inputBuffer.readUnsignedByte();
      // A repeated 0xAC keeps the match armed, so "AC AC 40" still syncs on the second pair.
      syncFound = secondByte == 0xAC;
      if (secondByte == 0x40 || secondByte == 0x41) {
        boolean isAc4SimpleSync = secondByte == 0x41;
        // Synchronized.
        state = STATE_READING_AC_4_HEADER;
        // The sync bytes were taken from the input, so they are put back at the start of the
        // header; header reading resumes at offset 2.
        headerBytes.data[0] = (byte) 0xAC;
        headerBytes.data[1] = isAc4SimpleSync ? (byte) 0x41 : (byte) 0x40;
        bytesRead = 2;
        break;
      }
    }
  }

  /**
   * Attempts to read the remaining bytes of the frame header from the {@code buffer}.
   *
   * @param buffer Source {@link ByteReader}.
   * @param targetData Target byte array.
   * @return Whether the frame header is fully read.
   */
  private boolean readHeader(ParsableByteArray buffer, byte[] targetData) {
    // Reads only what is available, for example 5 bytes left with bytesRead 2 gives bytesRead 7,
    // and the rest comes on a later call.
    int bytesToRead = Math.min(buffer.bytesLeft(), HEADER_SIZE - bytesRead);
    buffer.readBytes(targetData, bytesRead, bytesToRead);
    bytesRead += bytesToRead;
    return bytesRead == HEADER_SIZE;
  }

  /**
   * Parses audio sample metadata from the audio header read in {@link #headerBits} and outputs the
   * AC-4 {@link androidx.media3.common.a} if the audio format changed.
   */
  private void parseHeader() {
    headerBits.setBitPosition(0);
    Ac4Util.SyncFrame syncFrame = Ac4Util.parseAc4SyncFrame(headerBits);
    // A new format is sent only if channel count, sample rate or MIME type differ from the
    // previous one.
    if (format == null
        || 2 != format.I
        || syncFrame.sampleRate != format.K
        || !"audio/ac4".equals(format.o_2)) {
      androidx.media3.common.a.a_2 formatBuilder = new androidx.media3.common.a.a_2();
      formatBuilder.a = formatId;
      formatBuilder.m = MimeTypeUtil.normalize(codecs);
      formatBuilder.n = MimeTypeUtil.normalize("audio/ac4");
      formatBuilder.H = 2;
      formatBuilder.J = syncFrame.sampleRate;
      formatBuilder.d = language;
      formatBuilder.f = selectionFlags;
      format = new androidx.media3.common.a(formatBuilder);
      trackOutput.format(format);
    }
    frameSize = syncFrame.frameSize;
    // Integer microseconds, truncated; for example 2048 samples at 48000 Hz give 42666 us.
    frameDurationUs =
        (MICROS_PER_SECOND * syncFrame.sampleCount) / format.K;
    // The header bytes were already consumed from the input, so they are written as the start of
    // the sample; bytesRead stays at 16 and counts toward frameSize.
    headerBytes.setPosition(0);
    trackOutput.sampleData(HEADER_SIZE, headerBytes);

    state = STATE_FLUSH_SAMPLE;
  }

  /**
   * Reads up to the amount of bytes required to complete the audio frame from {@code buffer} to
   * pass to the {@link #trackOutput}.
   *
   * @param buffer Source {@link ByteReader}.
   */
  private void flushSample(ParsableByteArray buffer) {
    int bytesToWrite = Math.min(buffer.bytesLeft(), frameSize - bytesRead);
    trackOutput.sampleData(bytesToWrite, buffer);
    bytesRead += bytesToWrite;
    if (bytesRead == frameSize) {
      // A PES timestamp must have arrived via packetStarted before the first frame completes;
      // after a seek it is unset.
      Assertions.checkState(timeUs != TIME_UNSET);
      trackOutput.sampleMetadata(
          timeUs,
          BUFFER_FLAG_KEY_FRAME,
          frameSize,
          0,
          null);
      // Later frames without a new packet timestamp are timed by adding one frame duration each.
      timeUs += frameDurationUs;
      state = STATE_FINDING_SYNC_WORD;
    }
  }

  private void assertTracksCreated() {
    Objects.requireNonNull(trackOutput);
  }
}
