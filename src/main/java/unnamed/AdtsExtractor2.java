/*
 * Extractor that passes the whole input to an AdtsReader in chunks of up to 16384 bytes and
 * exposes a single track with an unseekable seek map. sniff looks past any leading tags that start
 * with a 3-byte marker and carry a synchsafe size. It accepts the input when four consecutive
 * frames with one of two 16-bit sync values are found within 8192 bytes of the first scan
 * position. seek resets the reader and makes the next read restart timestamps at zero.
 */
package unnamed;


import com.google.android.exoplayer2.extractor.ts.AdtsReader;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.PositionHolder;
import java.io.IOException;

public final class AdtsExtractor2 implements Extractor {
    public boolean started;
    public final AdtsReader payloadReader = new AdtsReader(null);
    public final ParsableByteArray buffer = new ParsableByteArray(16384);

    @Override // unnamed.Extractor
    public void release() {
    }

    @Override // unnamed.Extractor
    public void seek(long position, long timeUs) {
        // Clearing started makes the next read reset the reader's timestamp to 0.
        this.started = false;
        this.payloadReader.seek();
    }

    @Override // unnamed.Extractor
    public int read(DataReader input, PositionHolder seekPosition) throws IOException {
        ParsableByteArray parsableByteArray = this.buffer;
        // Returns -1 at end of input; otherwise 0 so that read is called again.
        int bytesRead = input.read(parsableByteArray.data, 0, 16384);
        if (bytesRead == -1) {
            return -1;
        }
        parsableByteArray.setPosition(0);
        // The limit hides stale bytes from a previous, larger chunk.
        parsableByteArray.setLimit(bytesRead);
        if (!this.started) {
            this.payloadReader.timeUs = 0L;
            this.started = true;
        }
        this.payloadReader.consume(parsableByteArray);
        return 0;
    }

    @Override // unnamed.Extractor
    public boolean sniff(DataReader input) throws IOException {
        ParsableByteArray parsableByteArray = new ParsableByteArray(10);
        int startPosition = 0;
        while (true) {
            ((BufferedExtractorInput) input).peekFully(parsableByteArray.data, 0, 10, false);
            parsableByteArray.setPosition(0);
            // Each matching tag has a 10-byte header ending in a synchsafe size, so the scan start
            // moves past size + 10 bytes.
            if (parsableByteArray.readUnsignedInt24() != 4801587) {
                break;
            }
            parsableByteArray.skipBytes(3);
            int tagLength = parsableByteArray.readSynchSafeInt();
            startPosition += tagLength + 10;
            ((BufferedExtractorInput) input).ensureBuffered(tagLength, false);
        }
        BufferedExtractorInput bufferedExtractorInput = (BufferedExtractorInput) input;
        // Rewinds the peek and moves it to the first byte after all tags.
        bufferedExtractorInput.bufferPos = 0;
        bufferedExtractorInput.ensureBuffered(startPosition, false);
        int headerPosition = startPosition;
        int headerSize = 0;
        int validFrames = 0;
        while (true) {
            bufferedExtractorInput.peekFully(parsableByteArray.data, 0, 7, false);
            parsableByteArray.setPosition(0);
            int syncWord = parsableByteArray.readUnsignedShort();
            if (syncWord != 44096 && syncWord != 44097) {
                // On a mismatch the scan moves one byte forward and the frame count restarts; it
                // gives up after 8192 bytes.
                bufferedExtractorInput.bufferPos = 0;
                headerPosition++;
                if (headerPosition - startPosition >= 8192) {
                    return false;
                }
                bufferedExtractorInput.ensureBuffered(headerPosition, false);
                validFrames = 0;
            } else {
                validFrames++;
                // Four consecutive frame headers in a row accept the input.
                if (validFrames >= 4) {
                    return true;
                }
                byte[] header = parsableByteArray.data;
                int frameSize = -1;
                if (header.length >= 7) {
                    // Size comes from bytes 2-3; 65535 means a 24-bit size in bytes 4-6 and a
                    // 7-byte header, else 4 bytes; the second sync value adds 2 more, e.g. 256
                    // gives 260 or 262.
                    int payloadSize = ((header[2] & 255) << 8) | (header[3] & 255);
                    if (payloadSize == 65535) {
                        payloadSize = ((header[4] & 255) << 16) | ((header[5] & 255) << 8) | (header[6] & 255);
                        headerSize = 7;
                    } else {
                        headerSize = 4;
                    }
                    if (syncWord == 44097) {
                        headerSize += 2;
                    }
                    frameSize = payloadSize + headerSize;
                }
                if (frameSize == -1) {
                    return false;
                }
                // peekFully already moved past 7 header bytes, so only the rest of the frame is
                // skipped to reach the next header.
                bufferedExtractorInput.ensureBuffered(frameSize - 7, false);
            }
        }
    }

    @Override // unnamed.Extractor
    public void init(ExtractorOutput output) {
        // The single track is created before end() and before the seek map, which uses the
        // C.TIME_UNSET value as duration.
        TsPayloadReader.TrackIdGenerator trackIdGenerator = new TsPayloadReader.TrackIdGenerator(0, 1);
        this.payloadReader.createTracks(output, trackIdGenerator);
        output.end();
        output.setFormat(new SeekMap.ConstantSeekMap(-9223372036854775807L));
    }
}
