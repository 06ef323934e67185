package unnamed;


import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

/**
 * Parses a continuous AC-3 byte stream and outputs each sync frame as a sample.
 */
public final class Ac3Reader implements ElementaryStreamReader {

    /**
     * The whole header buffer is later forwarded as the first bytes of the sample, so sample
     * reading resumes at bufferPosition == HEADER_SIZE.
     */
    private static final int HEADER_SIZE = 128;

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    public final BitReader headerBits;
    public final ParsableByteArray headerBytes;

    public final String language;

    public TrackOutput output;

    public String trackId;
    public Format format;

    public int state;
    public int bufferPosition;
    public boolean seenSync;

    // Used when parsing the header.
    public long frameDurationUs;
    public int frameSize;

    // Used when reading the samples.
    public long timeUs;

    public Ac3Reader(String language) {
        byte[] headerData = new byte[HEADER_SIZE];
        // headerBits and headerBytes wrap the same array, so bytes read into headerBytes.data are
        // what parseHeader sees through headerBits.
        headerBits = new BitReader(headerData, HEADER_SIZE);
        headerBytes = new ParsableByteArray(headerData);
        state = STATE_FINDING_SYNC;
        this.language = language;
    }

    @Override
    public void seek() {
        state = STATE_FINDING_SYNC;
        bufferPosition = 0;
        // Clearing seenSync stops a 0x0B read before the seek from pairing with a 0x77 read after
        // it.
        seenSync = false;
    }

    @Override
    public void consume(ParsableByteArray buffer) {
        // createTracks must have run before any data is consumed.
        Assertions2.checkStateNotNull(output);

        while (buffer.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (skipToNextSync(buffer)) {
                        // skipToNextSync has already consumed the sync word, so it is written back
                        // as the first two header bytes and reading continues at offset 2.
                        bufferPosition = 2;
                        headerBytes.data[0] = 11;
                        headerBytes.data[1] = 119;
                        state = STATE_READING_HEADER;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (continueRead(buffer, headerBytes.data, HEADER_SIZE)) {
                        parseHeader();
                        // Rewind so the full header, sync word included, goes out as the start of
                        // the sample.
                        headerBytes.setPosition(0);
                        output.sampleData(HEADER_SIZE, headerBytes);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Never read past the end of this frame; any bytes left in the buffer are
                    // searched for the next sync word.
                    int bytesToRead = Math.min(buffer.bytesLeft(), frameSize - bufferPosition);
                    output.sampleData(bytesToRead, buffer);
                    bufferPosition += bytesToRead;
                    if (bufferPosition == frameSize) {
                        // Size frameSize at offset 0 covers the header bytes plus every byte
                        // written in this state.
                        output.sampleMetadata(
                                timeUs, C.BUFFER_FLAG_KEY_FRAME, frameSize, 0, null);
                        // Timestamps advance by one frame per sample until setTimeUs supplies a
                        // new base.
                        timeUs += frameDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @Override
    public void setTimeUs(int flags, long pesTimeUs) {
        timeUs = pesTimeUs;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PayloadReaderFactory.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.maybeThrowUninitializedError();
        trackId = idGenerator.formatId;
        idGenerator.maybeThrowUninitializedError();
        output = extractorOutput.track(idGenerator.trackId, C.TRACK_TYPE_AUDIO);
    }

    /**
     * Continues a read from the provided {@code source} into a given {@code target}. It's assumed
     * that the data should be written into {@code target} starting from an offset of zero.
     *
     * @param source The source from which to read.
     * @param target The target into which data is to be read.
     * @param targetLength The target length of the read.
     * @return Whether the target length has been reached.
     */
    private boolean continueRead(ParsableByteArray source, byte[] target, int targetLength) {
        int bytesToRead = Math.min(source.bytesLeft(), targetLength - bufferPosition);
        // Writes at offset bufferPosition, so a read split across several buffers fills the target
        // in order.
        source.readBytes(bufferPosition, target, bytesToRead);
        bufferPosition += bytesToRead;
        return bufferPosition == targetLength;
    }

    /**
     * Locates the next AC-3 syncword (0x0B77), advancing the buffer past it.
     *
     * @param pes The buffer whose position should be advanced.
     * @return True if a syncword position was found. False if the end of the buffer was reached.
     */
    private boolean skipToNextSync(ParsableByteArray pes) {
        while (pes.bytesLeft() > 0) {
            if (!seenSync) {
                // seenSync persists across calls, so a sync word split between two buffers is
                // still found.
                seenSync = pes.readUnsignedByte() == 0x0B;
            } else {
                int secondByte = pes.readUnsignedByte();
                if (secondByte == 0x77) {
                    seenSync = false;
                    return true;
                } else {
                    // In 0x0B 0x0B 0x77, the second 0x0B may itself start the sync word.
                    seenSync = secondByte == 0x0B;
                }
            }
        }
        return false;
    }

    /**
     * Parses the sync info from a well formed AC-3 audio frame, populating {@link #format},
     * {@link #frameSize} and {@link #frameDurationUs} with the parsed values.
     */
    private void parseHeader() {
        BitReader frameBits = headerBits;
        frameBits.setPosition(0);
        Ac3Util.SyncInfo syncInfo = Ac3Util.parseSyncFrame(frameBits);
        // A new Format is sent only for the first header or when channel count, sample rate or
        // MIME type changes.
        if (format == null || syncInfo.channelCount != format.channelCount || syncInfo.sampleRate != format.sampleRate || !EqualityUtil.areEqual(syncInfo.mimeType, format.sampleMimeType)) {
            Format.Builder b = new Format.Builder();
            b.id = trackId;
            b.sampleMimeType = syncInfo.mimeType;
            b.channelCount = syncInfo.channelCount;
            b.sampleRate = syncInfo.sampleRate;
            b.language = language;
            format = new Format(b);
            output.format(format);
        }
        frameSize = syncInfo.frameSize;
        // The long multiply avoids int overflow. Example: 1536 samples at 48000 Hz gives 1000000 *
        // 1536 / 48000 = 32000 us.
        frameDurationUs = (C.MICROS_PER_SECOND * (long) syncInfo.sampleCount) / format.sampleRate;
    }
}
