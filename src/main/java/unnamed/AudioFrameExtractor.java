/*
 * Detects and reads a stream of sync-marked audio frames for one track. probe first skips leading
 * tags whose header starts with a fixed 24-bit value, then looks for several frame headers in a
 * row within 8192 bytes. init creates the track through frameReader and must run before read,
 * which feeds frameReader up to 2048 bytes per call. seek resets frameReader and stores a time
 * that the next read applies as its timestamp. id3Buffer and frameHeaderReader share one 10-byte
 * array, so bytes peeked into the buffer are what the bit reader decodes.
 */
package unnamed;

import java.io.IOException;

public final class AudioFrameExtractor implements ContainerExtractor {
    /**
     * Wraps id3Buffer's array directly, so it sees whatever was last peeked into that buffer.
     */
    public final BitReader frameHeaderReader;
    public final ParsableBytes id3Buffer;
    /**
     * Time given to seek; read copies it into frameReader.timeUs once per seek.
     */
    public long firstSamplePosition;
    public final FrameReader frameReader = new FrameReader(true, null);
    public final ParsableBytes frameBuffer = new ParsableBytes(2048);
    /**
     * Offset just past the leading tags, recorded by the first probe only; -1 until then.
     */
    public long firstFramePosition = -1;
    public boolean outputInitialized = false;
    public boolean seenFirstSample = false;

    public AudioFrameExtractor(int flags) {
        ParsableBytes header = new ParsableBytes(10);
        this.id3Buffer = header;
        this.frameHeaderReader = new BitReader(header.data, header.data.length);
    }

    @Override
    public final void seek(long position, long time) {
        // Makes the next read hand firstSamplePosition to frameReader before any bytes.
        this.seenFirstSample = false;
        FrameReader frameReader = this.frameReader;
        // Puts the reader back at its start (state 0, nothing read, no first frame yet), so bytes
        // after a seek are parsed from scratch.
        frameReader.foundFirstFrame = false;
        frameReader.state = 0;
        frameReader.bytesRead = 0;
        frameReader.matchState = 256;
        this.firstSamplePosition = time;
    }

    @Override
    public final int read(ExtractorSource input, SeekPosition seekPosition) throws IOException {
        // init must have run first, or this check fails.
        Assertions3.checkNotNull(this.output);
        input.getLength();
        ParsableBytes buffer = this.frameBuffer;
        int read = input.read(buffer.data, 0, 2048);
        boolean end = read == -1;
        if (!this.outputInitialized) {
            // Runs before the end-of-input check, so output gets its seek map even when the very
            // first read hits the end.
            this.output.setFormat(new SeekMapping.ConstantSeekMap(-9223372036854775807L));
            this.outputInitialized = true;
        }
        if (end) return -1;
        buffer.setPosition(0);
        buffer.setLimit(read);
        if (!this.seenFirstSample) {
            this.frameReader.timeUs = this.firstSamplePosition;
            this.seenFirstSample = true;
        }
        this.frameReader.consume(buffer);
        // 0 means more data may follow; -1 above means the input ended.
        return 0;
    }

    @Override
    public final boolean probe(ExtractorSource input) throws IOException {
        BufferedExtractorInput peekInput = (BufferedExtractorInput) input;
        int i = 0;
        while (true) {
            ParsableBytes buffer = this.id3Buffer;
            peekInput.peekFully(buffer.data, 0, 10, false);
            buffer.setPosition(0);
            // A tag header is exactly 10 bytes; a buffer that does not start with the fixed value
            // ends the tag scan.
            if (buffer.readUnsignedInt24() != 4801587) {
                break;
            }
            buffer.skipBytes(3);
            // Three bytes were read and three skipped, so the size comes from bytes 6 to 9.
            int o = buffer.readSynchSafeInt();
            // Each tag spans its 10-byte header plus its size, so i ends as the offset where
            // frames should start.
            i += o + 10;
            peekInput.ensureBuffered(o, false);
        }
        peekInput.bufferPos = 0;
        peekInput.ensureBuffered(i, false);
        if (this.firstFramePosition == -1) {
            this.firstFramePosition = i;
        }
        int i2 = 0;
        int i3 = i;
        int i4 = 0;
        while (true) {
            ParsableBytes buffer2 = this.id3Buffer;
            peekInput.peekFully(buffer2.data, 0, 2, false);
            buffer2.setPosition(0);
            if ((buffer2.readUnsignedShort() & 65526) == 65520) {
                i4++;
                // The count goes up before the length is added, so at the fourth match i2 holds
                // the three frames between the four headers, and their total must exceed 188
                // bytes.
                if (i4 >= 4 && i2 > 188) return true;
                peekInput.peekFully(buffer2.data, 0, 4, false);
                BitReader headerBits = this.frameHeaderReader;
                headerBits.setPosition(14);
                int f = headerBits.readBits(13);
                // A length of 6 or less leaves nothing to skip past the 6 header bytes already
                // peeked, so the stream is rejected.
                if (f <= 6) return false;
                // 2 + 4 bytes peeked plus f - 6 skipped lands on the next header; for example, f =
                // 100 skips 94.
                peekInput.ensureBuffered(f - 6, false);
                i2 = f + i2;
            } else {
                i4 = 0;
                i2 = 0;
                peekInput.bufferPos = 0;
                i3++;
                // Each miss restarts the peek and moves the candidate start one byte; the probe
                // gives up after 8192 candidate offsets past the tags.
                if (i3 - i >= 8192) return false;
                peekInput.ensureBuffered(i3, false);
            }
        }
    }

    public TrackOutput2 output;

    @Override
    public final void init(TrackOutput2 output) {
        this.output = output;
        StreamPayloadReader.IdGenerator idGenerator = new StreamPayloadReader.IdGenerator(0, 1);
        this.frameReader.createTracks(output, idGenerator);
        output.end();
    }

    @Override
    public final void release() {
    }
}
