/*
 * Splits an upstream byte stream into fixed-size blocks and passes through only the block contents
 * to the caller. At each block boundary it reads a metadata record and emits it as one sample to
 * the track output. Reads never cross a boundary, so the caller never sees the metadata bytes.
 * Listeners, headers and the URI are delegated to the upstream source. Opening and closing through
 * this wrapper are not supported, so reads go straight to an upstream that is already readable.
 */
package unnamed;


import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.ParsableByteArray;
import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class BlockSampleDataSource implements DataSource {

    public final DataSource upstream;
    public final int blockSize;
    public final PlayerState.Output trackOutput;
    /**
     * One-byte buffer, reused for every length byte so a boundary does not allocate for it.
     */
    public final byte[] lengthByte;
    /**
     * Bytes of the current block not yet handed to the caller; 0 means the next upstream byte is a
     * length byte.
     */
    public int remainingInBlock;

    public BlockSampleDataSource(DataSource dataSource, int blockSize, PlayerState.Output output) {
        // A zero block size would make every read pass zero bytes, so only positive sizes are
        // accepted; the counter starts full, so the stream is expected to open with block data
        // rather than a length byte.
        Assertions3.checkArgument(blockSize > 0);
        this.upstream = dataSource;
        this.blockSize = blockSize;
        this.trackOutput = output;
        this.lengthByte = new byte[1];
        this.remainingInBlock = blockSize;
    }

    @Override // unnamed.DataSource
    public final long open(DataSpec dataSpec) {
        // Always throws; this wrapper is only read from.
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.DataSource
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override // unnamed.DataSource
    public final void addTransferListener(TrackEventListener trackEventListener) {
        // Rejects a null listener with NullPointerException before it reaches the upstream.
        trackEventListener.getClass();
        this.upstream.addTransferListener(trackEventListener);
    }

    @Override // unnamed.DataSource
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // unnamed.DataSource
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int remaining = this.remainingInBlock;
        ByteReader2 reader = this.upstream;
        if (remaining == 0) {
            // Each block is followed by one length byte (in 16-byte units) and that much metadata.
            byte[] lengthHolder = this.lengthByte;
            // End of stream exactly at a boundary ends reading cleanly with -1.
            if (reader.read(lengthHolder, 0, 1) == -1) {
                return -1;
            }
            // Masking with 255 reads the byte as unsigned, so 0x03 gives 48 bytes and 0xFF gives
            // 4080 rather than a negative length.
            int metadataLength = (lengthHolder[0] & 255) << 4;
            if (metadataLength != 0) {
                byte[] metadata = new byte[metadataLength];
                int position = 0;
                int toRead = metadataLength;
                // The upstream may return fewer bytes than asked, so this loops until the whole
                // record is in; end of stream mid-record returns -1 and leaves the counter at 0.
                while (toRead > 0) {
                    int read = reader.read(metadata, position, toRead);
                    if (read == -1) {
                        return -1;
                    }
                    position += read;
                    toRead -= read;
                }
                // Trailing zero padding is dropped, e.g. a 48-byte record ending in 5 zeros
                // becomes a 43-byte sample; an all-zero record emits nothing.
                while (metadataLength > 0 && metadata[metadataLength - 1] == 0) {
                    metadataLength--;
                }
                if (metadataLength > 0) {
                    ParsableByteArray parsableByteArray = new ParsableByteArray(metadata, metadataLength);
                    PlayerState.Output output = this.trackOutput;
                    // The first sample is stamped with the start time; later ones get the outer
                    // position, but never earlier than the start time.
                    long timeUs = output.started ? Math.max(output.outer.getPositionUs(), output.startTimeUs) : output.startTimeUs;
                    int sampleSize = parsableByteArray.limit();
                    ResourceHolderFactory resourceHolderFactory = output.sampleOutput;
                    resourceHolderFactory.getClass();
                    // The sample bytes go in first, then the timing call for that same sample,
                    // using the trimmed size.
                    resourceHolderFactory.sampleData(sampleSize, parsableByteArray);
                    resourceHolderFactory.sampleMetadata(timeUs, 1, sampleSize, 0, null);
                    output.started = true;
                }
            }
            // The counter resets even when the length byte was 0, so an empty record still starts
            // a new block.
            this.remainingInBlock = this.blockSize;
        }
        // Caps the read at the block remainder, e.g. 100 bytes left and 8192 requested reads at
        // most 100, so the next length byte is never copied into the caller's buffer.
        int min = Math.min(this.remainingInBlock, length);
        int bytesRead = reader.read(buffer, offset, min);
        // On end of stream the counter is left unchanged.
        if (bytesRead != -1) {
            this.remainingInBlock -= bytesRead;
        }
        return bytesRead;
    }
}
