/*
 * Parses a stream marked by a RawCC header into samples on a single track, as an ExoPlayer
 * Extractor. read is a state machine driven by parserState: state 0 reads and checks the
 * eight-byte header, state 1 reads a block header whose size depends on the version, and state 2
 * copies the block's three-byte samples to the track and commits them. Each call returns 0 after
 * one block, or -1 when input ends at a header.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorInput;

public final class RawCcExtractor implements Extractor
{
    public TrackOutput trackOutput;
    public int version;
    public long timestampUs;
    public int remainingSampleCount;
    public int sampleBytesWritten;
    public final Format format;
    public final ParsableByteArray scratch;
    public int parserState;
    
    public RawCcExtractor(final Format format) {
        this.format = format;
        this.scratch = new ParsableByteArray(9);
        this.parserState = 0;
    }
    
    @Override
    public final void init(final ExtractorOutput output) {
        // The stream offers no seeking. init must run before read, which checks that trackOutput
        // has been set.
        output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
        (this.trackOutput = output.track(0, 3)).format(this.format);
        output.endTracks();
    }
    
    @Override
    public final boolean sniff(final ExtractorInput input) throws IOException {
        // Peeks the first eight bytes and matches them against the same header magic that read
        // checks in state 0.
        final ParsableByteArray scratch = this.scratch;
        scratch.w(8);
        ((DefaultExtractorInput) input).b(scratch.a, 0, 8, false);
        // header magic "RCC\x01"
        return scratch.d() == 1380139777;
    }
    
    @Override
    public final int read(final ExtractorInput input, final PositionHolder positionHolder) throws IOException {
        StateChecks.checkNotNull(this.trackOutput);
        final ParsableByteArray scratch = this.scratch;
        while (true) {
            switch (this.parserState) {
                case 0: {
                    scratch.w(8);
                    if (!input.e(scratch.a, 0, 8, true)) {
                        return -1;
                    }
                    if (scratch.d() != 1380139777) {
                        ExceptionThrower.throwIoException("Input not RawCC");
                        return 0;
                    }
                    // The version stays fixed for every later block until seek resets parsing to
                    // state 0.
                    this.version = scratch.p();
                    this.parserState = 1;
                    continue;
                }
                case 1: {
                    final int version = this.version;
                    if (version == 0) {
                        scratch.w(5);
                        if (!input.e(scratch.a, 0, 5, true)) {
                            // If input ends while a block header is being read, parsing resets to
                            // state 0 and end of stream is reported.
                            this.parserState = 0;
                            return -1;
                        }
                        // Version 0 blocks have a five-byte header, and the raw value is scaled by
                        // 1000/45, so 90 becomes 2000.
                        this.timestampUs = scratch.q() * 1000L / 45L;
                    }
                    else {
                        if (version != 1) {
                            GeckoBundleMapper2.throwPluginException(GeckoExceptionMapper.concatWithCapacity(39, version, "Unsupported version number: "));
                            return 0;
                        }
                        // Version 1 blocks have a nine-byte header, and the timestamp from it is
                        // used as is.
                        scratch.w(9);
                        if (!input.e(scratch.a, 0, 9, true)) {
                            this.parserState = 0;
                            return -1;
                        }
                        this.timestampUs = scratch.j();
                    }
                    // Both header layouts end by supplying the sample count, and the byte tally
                    // restarts for each block.
                    this.remainingSampleCount = scratch.p();
                    this.sampleBytesWritten = 0;
                    this.parserState = 2;
                    continue;
                }
                case 2: {
                    while (this.remainingSampleCount > 0) {
                        scratch.w(3);
                        input.readFully(scratch.a, 0, 3);
                        this.trackOutput.a(3, scratch);
                        this.sampleBytesWritten += 3;
                        --this.remainingSampleCount;
                    }
                    final int written = this.sampleBytesWritten;
                    if (written > 0) {
                        // All samples in a block are committed as one sample at the block's
                        // timestamp with flag 1; for example, 4 samples give 12 bytes. A block
                        // whose count is zero emits nothing.
                        this.trackOutput.sampleMetadata(this.timestampUs, 1, written, 0, null);
                    }
                    this.parserState = 1;
                    return 0;
                }
                default: {
                    IllegalStateChecks.fail();
                    return 0;
                }
            }
        }
    }
    
    @Override
    public final void seek(final long n, final long n2) {
        // Any seek restarts parsing at the header, so the next read expects the magic again.
        this.parserState = 0;
    }
    
    @Override
    public final void release() {
    }
}
