/*
 * Splits an MPEG audio elementary stream into frames for an ExoPlayer TrackOutput, using a
 * three-state machine kept across consume calls. State 0 looks for a frame sync, state 1 collects
 * the 4-byte header, and state 2 copies the rest of the frame. The first valid header also sets
 * the track Format. createTracks must run before consume, packetStarted supplies the next frame's
 * timestamp, and seek discards any partial frame.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;

public final class MpegAudioReader implements ElementaryStreamReader {
    public int bytesRead;
    public boolean formatConfigured;
    public final MpegAudioHeaders.MpegHeaderReader headerReader;
    public TrackOutput trackOutput;
    public String trackId;
    public final String language;
    public long timestampUs;
    public int frameSize;
    public long frameDurationUs;
    public int state = 0;
    public final ParsableByteArray headerBuffer = new ParsableByteArray(4);
    /**
     * True when the last byte scanned was 0xFF, so a sync split across two consume calls is still
     * found.
     */
    public boolean pendingSync = false;

    public MpegAudioReader(String str) {
        // The sync search copies only the second sync byte into the header, so byte 0 is preset to
        // 0xFF here.
        headerBuffer.getData()[0] = -1;
        headerReader = new MpegAudioHeaders.MpegHeaderReader();
        language = str;
    }

    @Override
    public final void createTracks(ExtractorOutput extractorOutput, PayloadReaderFactory.TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackIdGenerator.checkInitialized();
        this.trackId = trackIdGenerator.formatId;
        trackIdGenerator.checkInitialized();
        // Track type 1 is ExoPlayer's audio track type.
        this.trackOutput = extractorOutput.track(trackIdGenerator.trackId, 1);
    }

    @Override
    public final void packetFinished() {
    }

    @Override
    public final void packetStarted(int i, long j) {
        // Later frames in this packet get times advanced from this value by frameDurationUs each.
        this.timestampUs = j;
    }

    @Override
    public final void seek() {
        state = 0;
        bytesRead = 0;
        pendingSync = false;
    }

    @Override
    public final void consume(ParsableByteArray parsableByteArray) {
        // trackOutput is set by createTracks, so consume fails if that has not run.
        com.google.android.exoplayer2.util.Assertions.checkNotNull(trackOutput);
        while (parsableByteArray.bytesLeft() > 0) {
            int i = state;
            ParsableByteArray parsableByteArray2 = headerBuffer;
            if (i == 0) {
                // Look for the 0xFF byte followed by a byte with the top three bits set
                byte[] bArr = parsableByteArray.getData();
                int i2 = parsableByteArray.getPosition();
                int i3 = parsableByteArray.limit();
                while (true) {
                    if (i2 >= i3) {
                        // No sync in this buffer: all of it is consumed, and pendingSync still
                        // carries the state of the last byte.
                        parsableByteArray.setPosition(i3);
                        break;
                    }
                    byte b = bArr[i2];
                    boolean z = (b & 255) == 255;
                    // Example: bytes 0xFF then 0xFB match, since 0xFB & 0xE0 equals 0xE0; a 0xFF
                    // at the end of one buffer sets pendingSync and pairs with the first byte of
                    // the next buffer.
                    boolean z2 = pendingSync && (b & 224) == 224;
                    pendingSync = z;
                    if (z2) {
                        parsableByteArray.setPosition(i2 + 1);
                        pendingSync = false;
                        parsableByteArray2.getData()[1] = bArr[i2];
                        bytesRead = 2;
                        state = 1;
                        break;
                    }
                    i2++;
                }
            } else if (i == 1) {
                // Copies at most the bytes still missing from the 4-byte header, so a header can
                // span several buffers.
                int min = Math.min(parsableByteArray.bytesLeft(), 4 - bytesRead);
                byte[] bArr2 = parsableByteArray2.getData();
                parsableByteArray.copyBytesTo(bytesRead, bArr2, min);
                int i4 = bytesRead + min;
                bytesRead = i4;
                if (i4 >= 4) {
                    parsableByteArray2.setPosition(0);
                    int readInt = parsableByteArray2.readInt();
                    MpegAudioHeaders.MpegHeaderReader mpegHeaderReader = headerReader;
                    if (!mpegHeaderReader.isValid(readInt)) {
                        bytesRead = 0;
                        state = 1;
                    } else {
                        this.frameSize = mpegHeaderReader.frameSize;
                        // The Format is built from the first valid header only; later headers only
                        // update frameSize.
                        if (!formatConfigured) {
                            // Integer division: 1152 samples at 44100 Hz gives 1152000000 / 44100
                            // = 26122 µs.
                            this.frameDurationUs = (mpegHeaderReader.samplesPerFrame * 1000000L) / mpegHeaderReader.sampleRate;
                            Format.b bVar = new Format.b();
                            bVar.a = trackId;
                            bVar.k = mpegHeaderReader.mimeType;
                            bVar.l = 4096;
                            bVar.x = mpegHeaderReader.channels;
                            bVar.y = mpegHeaderReader.sampleRate;
                            bVar.c = language;
                            Format format = new Format(bVar);
                            trackOutput.format(format);
                            formatConfigured = true;
                        }
                        parsableByteArray2.setPosition(0);
                        // The header is written as the first 4 bytes of the sample, and bytesRead
                        // stays at 4, so the frame size counts those bytes.
                        trackOutput.appendData(4, parsableByteArray2);
                        state = 2;
                    }
                }
            } else if (i == 2) {
                // frameSize covers the whole frame including the header, so this copies frameSize
                // - 4 more bytes, possibly across several buffers.
                int min2 = Math.min(parsableByteArray.bytesLeft(), frameSize - bytesRead);
                trackOutput.appendData(min2, parsableByteArray);
                int i5 = bytesRead + min2;
                bytesRead = i5;
                int i6 = frameSize;
                if (i5 >= i6) {
                    // Flag 1 is ExoPlayer's key-frame flag, and the sample size is the full frame,
                    // header included.
                    trackOutput.sampleMetadata(timestampUs, 1, i6, 0, null);
                    timestampUs += frameDurationUs;
                    bytesRead = 0;
                    state = 0;
                }
            } else {
                IllegalStateChecks.fail();
                return;
            }
        }
    }
}
