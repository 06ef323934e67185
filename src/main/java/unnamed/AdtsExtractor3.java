/*
 * Detects and reads a raw ADTS audio stream. sniff steps over any leading ID3 tags, then looks for
 * a run of ADTS frame headers. init registers the payload reader's tracks with the sink. read then
 * feeds the input to that reader in chunks of up to 2048 bytes. init must run before read, because
 * read reports to the stored sink. reset makes the next read restart the reader's timestamps at
 * zero. sniff reuses headerBuffer for both the ID3 and the ADTS headers.
 */
package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class AdtsExtractor3 implements SourceProvider {

    public final AdtsPayloadReader reader;
    public final ParsableByteArray packetBuffer;
    /**
     * Offset of the audio just past any ID3 tags, as found by the first sniff that reaches it; it
     * stays -1 until then, and later sniffs leave it unchanged.
     */
    public long firstFramePosition = -1L;
    public final ParsableByteArray headerBuffer;
    public final BitReader2 bitReader;
    public ExtractorSink output;
    /**
     * Cleared by reset, so that the next read sets the reader's timeUs back to 0.
     */
    public boolean sampleStarted;
    /**
     * Makes sure the seek map goes to the sink once, on the first read.
     */
    public boolean seekMapSent;

    public AdtsExtractor3() {
        AdtsPayloadReader payloadReader = new AdtsPayloadReader(0, null, "audio/mp4a-latm", true);
        this.reader = payloadReader;
        this.packetBuffer = new ParsableByteArray(2048);
        this.firstFramePosition = -1L;
        ParsableByteArray header = new ParsableByteArray(10);
        this.headerBuffer = header;
        byte[] headerData = header.data;
        // Covers the whole 10-byte array of headerBuffer.
        this.bitReader = new BitReader2(headerData, headerData.length);
    }

    @Override
    public final void reset() {
        this.sampleStarted = false;
        this.reader.seek();
    }

    @Override
    public final boolean sniff(PeekableInput input) throws IOException {
        // Total bytes of the ID3 tags skipped so far, which is where the ADTS scan starts.
        int startPosition = 0;
        while(true) {
            ParsableByteArray header = this.headerBuffer;
            // An ID3 tag header is 10 bytes: a 3-byte marker, 2 version bytes, 1 flags byte and a
            // 4-byte synchsafe size.
            input.peekFully(header.data, 0, 10, false);
            header.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if(header.readUnsignedInt24() != 4801587) {
                // Rewinds the peek to the first byte after the tags.
                input.peekPosition = 0;
                input.advancePeekPosition(startPosition, false);
                if(this.firstFramePosition == -1L) {
                    this.firstFramePosition = startPosition;
                }

                int validFrames = 0;
                int totalFrameSize = 0;
                // Start of the current candidate run of frames; it moves forward one byte after
                // each failed run.
                int position = startPosition;

                do {
                    input.peekFully(header.data, 0, 2, false);
                    header.setPosition(0);
                    // ADTS sync word
                    if((header.readUnsignedShort() & 0xfff6) == 0xfff0) {
                        // validFrames counts the current header, but totalFrameSize covers only
                        // the frames before it; for example, a fourth header after three frames of
                        // 70 bytes each (210 in all) returns true.
                        if(++validFrames >= 4 && totalFrameSize > 188) {
                            return true;
                        }

                        // Peeks bytes 2 to 5 of the header, since the peek already stands past the
                        // first 2 bytes.
                        input.peekFully(header.data, 0, 4, false);
                        BitReader2 bits = new BitReader2(header.data, header.data.length);
                        bits.skipBits(14);
                        // Skipping 14 bits from byte 2 reaches bit 30 of the header, where the
                        // 13-bit length of the whole frame (header included) begins.
                        int frameSize = bits.readBits(13);
                        if(frameSize > 6) {
                            // Six header bytes have already been peeked, so advancing by frameSize
                            // - 6 lands on the next frame's header.
                            input.advancePeekPosition(frameSize - 6, false);
                            totalFrameSize += frameSize;
                            continue;
                        }

                        // A length of 6 or less cannot point past the peeked bytes, so the run
                        // fails just as for a bad sync word.
                        ++position;
                        input.peekPosition = 0;
                        input.advancePeekPosition(position, false);
                    } else {
                        ++position;
                        input.peekPosition = 0;
                        input.advancePeekPosition(position, false);
                    }
                    // Reached only after a failed run, because a good frame jumps back with
                    // continue; the next run starts from zero counts.
                    validFrames = 0;
                    totalFrameSize = 0;
                } while(position - startPosition < 8192);

                return false;
            }
            // Skips the 2 version bytes and the flags byte, so the next read is the synchsafe
            // size.
            header.skipBytes(3);
            int tagLength = header.readSynchSafeInt();
            // The tag size leaves out the 10-byte header, hence the extra 10; the loop then checks
            // for a further ID3 tag.
            startPosition = startPosition + tagLength + 10;
            input.advancePeekPosition(tagLength, false);
        }
    }

    @Override
    public final int read(PeekableInput input) throws IOException {
        // Throws a NullPointerException if init has not set the sink.
        this.output.getClass();
        ParsableByteArray packet = this.packetBuffer;
        int bytesRead = input.read(packet.data, 0, 2048);
        boolean endOfInput;
        if(bytesRead == -1) {
            endOfInput = true;
        } else {
            endOfInput = false;
        }

        if(!this.seekMapSent) {
            // Sent before the end-of-input check, so even an empty stream reports a seek map; the
            // time value equals ExoPlayer's unset-time constant.
            this.output.seekMap(new FixedTimeRange(-9223372036854775807L, 0));
            this.seekMapSent = true;
        }

        if(endOfInput) {
            // -1 signals the end of input; 0 asks the caller to call read again.
            return -1;
        } else {
            packet.setPosition(0);
            // Limits consumption to the bytes this read actually filled.
            packet.setLimit(bytesRead);
            if(!this.sampleStarted) {
                AdtsPayloadReader payloadReader = this.reader;
                // Timestamps start at 0 on the first read after construction or reset.
                payloadReader.timeUs = 0L;
                this.sampleStarted = true;
            }

            this.reader.consume(packet);
            return 0;
        }
    }

    @Override
    public final void init(ExtractorSink output) {
        this.output = output;
        PayloadReader.IdGenerator idGenerator = new PayloadReader.IdGenerator();
        this.reader.createTracks(output, idGenerator);
        // Tells the sink that no more tracks follow.
        output.endTracks();
    }
}
