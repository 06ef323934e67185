/*
 * Collects ID3 tags from packetized stream data and emits each complete tag as one sample on a
 * FrameSink. createTracks must run first because it creates output and sends an application/id3
 * format. packetStarted with bit 4 set begins a tag. consume gathers the 10-byte header, checks
 * the ID3 magic, reads the size and forwards the tag bytes. packetFinished commits the sample once
 * exactly tagSize bytes have arrived, and seek drops any partial tag.
 */
package unnamed;

import androidx.media3.common.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Id3Reader implements ElementaryStreamReader2 {

    public final ParsableByteArray id3Header;

    public FrameSink output;
    public boolean writingSample;
    public long sampleTimeUs;
    public int tagSize;
    public int bytesRead;

    /**
     * Constructs a new reader for ID3 frames.
     */
    public Id3Reader() {
        id3Header = new ParsableByteArray(10);
        // Long.MIN_VALUE + 1 marks that there is no sample time yet; packetFinished checks that a
        // start time has replaced it.
        sampleTimeUs = -9223372036854775807L;
    }

    @Override
    public void createTracks(FrameSinkProvider sinkProvider, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.maybeThrowUninitializedError();
        output = sinkProvider.createSink(idGenerator.trackId, 5);
        Format.Builder format = new Format.Builder();
        idGenerator.maybeThrowUninitializedError();
        format.a = idGenerator.formatId;
        format.m = MimeTypeHelper.normalize("video/mp2t");
        format.n = MimeTypeHelper.normalize("application/id3");
        output.format(new Format(format));
    }

    @Override
    public void packetStarted(int flags, long time) {
        if ((flags & 4) == 0) {
            return;
        }
        writingSample = true;
        sampleTimeUs = time;
        tagSize = 0;
        bytesRead = 0;
    }

    @Override
    public void seek() {
        writingSample = false;
        sampleTimeUs = -9223372036854775807L;
    }

    @Override
    public void consume(ParsableByteArray data) {
        // getClass() throws NullPointerException if createTracks has not set output.
        output.getClass();
        if (!writingSample) {
            return;
        }
        int bytesAvailable = data.bytesLeft();
        if (bytesRead < 10) {
            // We're still reading the tag header.
            int headerBytesAvailable = Math.min(bytesAvailable, 10 - bytesRead);
            // arraycopy leaves data's position unchanged, so the header bytes are also written to
            // output below and counted in bytesRead.
            System.arraycopy(
                    data.getData(), data.getPosition(), id3Header.getData(), bytesRead, headerBytesAvailable);
            if (bytesRead + headerBytesAvailable == 10) {
                id3Header.setPosition(0);
                // The header has to start with 'I', 'D', '3'.
                if (73 != id3Header.readUnsignedByte()
                        || 68 != id3Header.readUnsignedByte()
                        || 51 != id3Header.readUnsignedByte()) {
                    LogUtil2.logVerbose("Discarding invalid ID3 tag");
                    writingSample = false;
                    return;
                }
                id3Header.skipBytes(3);
                // The size field is synchsafe and excludes the 10-byte header. For example, bytes
                // 00 00 02 01 give (2 << 7) | 1 = 257, so tagSize is 267.
                tagSize = id3Header.readSynchSafeInt() + 10;
            }
        }
        // Until the header is complete, tagSize is 0, so nothing is written. After that, writes
        // stop at the tag's end.
        int bytesToWrite = Math.min(bytesAvailable, tagSize - bytesRead);
        output.sampleData(bytesToWrite, data);
        bytesRead += bytesToWrite;
    }

    @Override
    public void packetFinished() {
        output.getClass();
        // A tag that was rejected, never got a full header, or is still short of tagSize bytes is
        // not committed.
        if (!writingSample || tagSize == 0 || bytesRead != tagSize) {
            return;
        }
        Checks.checkState(sampleTimeUs != -9223372036854775807L);
        int flags = 1;
        output.sampleMetadata(sampleTimeUs, flags, tagSize, 0, null);
        writingSample = false;
    }
}
