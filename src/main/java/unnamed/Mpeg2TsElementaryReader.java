/*
 * Reads an MPEG audio elementary stream from transport stream payloads and emits one sample per
 * audio frame to a FrameSink. consume runs a three-state machine that can stop at any byte and
 * resume on the next call. State 0 searches for frame sync, 1 collects the 4-byte header and 2
 * copies the rest of the frame. createTracks must set output first, and packetStarted must supply
 * a timestamp before a frame completes.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Mpeg2TsElementaryReader implements ElementaryStreamReader2 {
  public final int roleFlags;
  public final String mimeType;
  public final String trackId;
  public final MpegAudioHeaders.Header headerInfo;
  public final ParsableByteArray headerScratch;
  public long frameDurationUs;
  public int frameSize;
  public String language;
  public boolean formatSet;
  public FrameSink output;
  public int state;
  public int bytesRead;
  public long timeUs;
  public boolean syncPending;

  public Mpeg2TsElementaryReader(String trackId, int roleFlags) {
    this.state = 0;
    this.headerScratch = new ParsableByteArray(4);
    // Every frame's first sync byte is 0xFF, so it is stored in advance. The search only needs to
    // write the second sync byte, at index 1.
    this.headerScratch.getData()[0] = -1;
    this.headerInfo = new MpegAudioHeaders.Header();
    // Long.MIN_VALUE + 1 marks that no timestamp has been received yet.
    this.timeUs = -9223372036854775807L;
    this.trackId = trackId;
    this.roleFlags = roleFlags;
    this.mimeType = "video/mp2t";
  }

  /**
   * Drops any partial frame and the timestamp but keeps formatSet, so the format is not emitted
   * again.
   */
  @Override
  public final void seek() {
    this.state = 0;
    this.bytesRead = 0;
    this.syncPending = false;
    this.timeUs = -9223372036854775807L;
  }

  @Override
  public final void consume(ParsableByteArray data) {
    // Throws NullPointerException if createTracks has not set output yet.
    this.output.getClass();

    outer:
    while (data.bytesLeft() > 0) {
      int state = this.state;
      ParsableByteArray headerScratch = this.headerScratch;
      switch (state) {
        case 0: {
          // Search for the two-byte frame sync pattern
          byte[] bytes = data.getData();
          int position = data.getPosition();
          int limit = data.limit();
          for (; position < limit; position++) {
            byte value = bytes[position];
            boolean isFirstSyncByte = (value & 0xff) == 255;
            // Sync is 0xFF followed by a byte with its top three bits set. syncPending carries a
            // trailing 0xFF across calls, so a pattern split between two buffers is still found.
            boolean found = this.syncPending && (value & 0xe0) == 224;
            this.syncPending = isFirstSyncByte;
            if (found) {
              data.setPosition(position + 1);
              this.syncPending = false;
              headerScratch.getData()[1] = bytes[position];
              this.bytesRead = 2;
              this.state = 1;
              continue outer;
            }
          }
          data.setPosition(limit);
          continue;
        }
        case 1: {
          int toRead = Math.min(data.bytesLeft(), 4 - this.bytesRead);
          data.readBytes(headerScratch.getData(), this.bytesRead, toRead);
          this.bytesRead += toRead;
          if (this.bytesRead < 4) {
            continue;
          }

          headerScratch.setPosition(0);
          int header = headerScratch.readInt();
          // An invalid header sends the reader back to the sync search. That search resumes after
          // the 4 header bytes already consumed.
          if (!this.headerInfo.setForHeaderData(header)) {
            this.bytesRead = 0;
            this.state = 0;
            continue;
          }

          this.frameSize = this.headerInfo.frameSize;
          if (!this.formatSet) {
            // Set only once, from the first valid header. For example, 1152 samples per frame at
            // 44100 Hz gives 1152000000 / 44100 = 26122 µs after integer division.
            this.frameDurationUs = this.headerInfo.samplesPerFrame * 1000000L / this.headerInfo.sampleRate;
            androidx.media3.common.a.a_2 builder = new androidx.media3.common.a.a_2();
            builder.a = this.language;
            builder.m = MimeTypeUtil.normalize(this.mimeType);
            builder.n = MimeTypeUtil.normalize(this.headerInfo.mimeType);
            builder.o_2 = 4096;
            builder.H = this.headerInfo.channels;
            builder.J = this.headerInfo.sampleRate;
            builder.d = this.trackId;
            builder.f = this.roleFlags;
            androidx.media3.common.a format = new androidx.media3.common.a(builder);
            this.output.format(format);
            this.formatSet = true;
          }

          headerScratch.setPosition(0);
          // The header becomes the first 4 bytes of the sample, and bytesRead stays at 4, so
          // frameSize includes the header.
          this.output.sampleData(4, headerScratch);
          this.state = 2;
          continue;
        }
        case 2: {
          int toRead = Math.min(data.bytesLeft(), this.frameSize - this.bytesRead);
          this.output.sampleData(toRead, data);
          this.bytesRead += toRead;
          if (this.bytesRead < this.frameSize) {
            continue;
          }

          // Fails if packetStarted has not supplied a time. Each finished frame advances timeUs by
          // one frame duration, so later frames in the same packet get increasing times.
          Assertions.checkState(this.timeUs != -9223372036854775807L);
          this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
          this.timeUs += this.frameDurationUs;
          this.bytesRead = 0;
          this.state = 0;
          continue;
        }
        default:
          IllegalStateChecks.throwIllegalState();
          return;
      }
    }
  }

  @Override
  public final void packetStarted(int flags, long timeUs) {
    this.timeUs = timeUs;
  }

  @Override
  public final void createTracks(TrackOutputFactory extractorOutput, TsStreamReader.TrackIds idGenerator) {
    idGenerator.generateNewId();
    idGenerator.checkInitialized();
    this.language = idGenerator.formatId;
    idGenerator.checkInitialized();
    this.output = extractorOutput.track(idGenerator.trackId, 1);
  }
}
