/*
 * Detects and reads a stream of sync-word framed audio. sniff skips any leading ID3 tags, then
 * requires four back-to-back frames whose sizes chain exactly from one sync word to the next. init
 * publishes a single unseekable track through the shared AdtsReader, and read pours raw chunks
 * into that reader. The startedPacket flag links read and seek: the first read after construction
 * or a seek sets the reader's time to zero, and seek clears the flag and resets the reader.
 */
package unnamed;


import com.google.android.exoplayer2.extractor.ts.AdtsReader;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.PositionHolder;
import java.io.IOException;

public final class AdtsExtractor implements Extractor {

    private static final int ID3_HEADER_LENGTH = 10;
    private static final int MAX_INITIALIZATION_BYTES = 8192;
    /**
     * Size of the scratch buffer, so each read call hands the reader at most this many bytes.
     */
    private static final int MAX_FRAME_SIZE = 2786;

    public final AdtsReader payloadReader;
    public final ParsableByteArray scratch;

    public boolean startedPacket;

    public AdtsExtractor() {
        payloadReader = new AdtsReader(null);
        scratch = new ParsableByteArray(MAX_FRAME_SIZE);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray buffer = new ParsableByteArray(ID3_HEADER_LENGTH);
        int startPosition = 0;
        while (true) {
            byte[] data = buffer.data;
            // The cast means sniff requires a PeekableInput; any other ExtractorInput fails with
            // ClassCastException.
            PeekableInput peekInput = (PeekableInput) input;
            peekInput.peek(data, 0, ID3_HEADER_LENGTH, false);
            buffer.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if (buffer.readUnsignedInt24() != 4801587) {
                // Rewinds the peek to the stream start, then moves past every ID3 tag counted so
                // far, so the frame search begins right after them.
                peekInput.peekOffset = 0;
                peekInput.advancePeek(startPosition, false);
                int validFrameCount = 0;
                int position = startPosition;
                while (true) {
                    peekInput.peek(buffer.data, 0, 6, false);
                    buffer.setPosition(0);
                    // 2935 is the 0x0B77 sync word
                    if (buffer.readUnsignedShort() != 2935) {
                        peekInput.peekOffset = 0;
                        position++;
                        // A resync scans byte by byte for at most 8192 bytes past the tags, and
                        // any miss also zeroes the count, so the four frames must be consecutive.
                        if (position - startPosition < MAX_INITIALIZATION_BYTES) {
                            peekInput.advancePeek(position, false);
                            validFrameCount = 0;
                            continue;
                        }
                    } else {
                        if (++validFrameCount >= 4) {
                            return true;
                        }
                        byte[] header = buffer.data;
                        int frameSize;
                        if (header.length < 6) {
                            frameSize = -1;
                        } else if ((header[5] & 0xf8) >> 3 > 10) {
                            frameSize = (((header[2] & 7) << 8 | header[3] & 0xff) + 1) * 2;
                        } else {
                            byte sizeCode = header[4];
                            frameSize = FrameSizeTable.sizeOf((sizeCode & 0xc0) >> 6, sizeCode & 0x3f);
                        }
                        if (frameSize != -1) {
                            // Six header bytes were already peeked, so only the rest of the frame
                            // is skipped to land on the next sync word; a -1 size ends sniffing
                            // with false.
                            frameSize -= 6;
                            peekInput.advancePeek(frameSize, false);
                            continue;
                        }
                    }
                    return false;
                }
            }
            // Skips the version and flag bytes after the marker, leaving bytes 6 to 9 for the
            // synchsafe tag length.
            buffer.skipBytes(3);
            int tagLength = buffer.readSynchSafeInt();
            // The 10-byte header was already peeked, so the peek advances by the body length only
            // while startPosition counts both; the loop then checks for another tag.
            startPosition += tagLength + ID3_HEADER_LENGTH;
            peekInput.advancePeek(tagLength, false);
        }
    }

    @Override
    public void init(ExtractorOutput2 output) {
        TrackReader.IdSource idSource = new TrackReader.IdSource(0, 1);
        payloadReader.createTracks(output, idSource);
        output.endTracks();
        output.setFormat(new SeekMapHolder.UnseekableSeekMap(-9223372036854775807L));
    }

    @Override
    public int read(ExtractorInput input, PositionHolder holder) throws IOException {
        int bytesRead = input.read(scratch.data, 0, MAX_FRAME_SIZE);
        // End of input is passed on as -1; otherwise the result is 0, so the caller keeps calling
        // read.
        if (bytesRead == -1) {
            return -1;
        }
        scratch.setPosition(0);
        // The limit marks only the bytes just read, so the reader never consumes leftover data
        // from an earlier, longer read.
        scratch.setLimit(bytesRead);

        if (!startedPacket) {
            payloadReader.timeUs = 0L;
            startedPacket = true;
        }
        payloadReader.consume(scratch);
        return 0;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public void seek(long l1, long l2) {
        startedPacket = false;
        payloadReader.reset();
    }



}
