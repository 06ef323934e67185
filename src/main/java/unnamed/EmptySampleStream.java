/*
 * A SampleStream with nothing in it: it is always ready, never throws, skips nothing, and every
 * read marks its buffer as ending the stream.
 */
package unnamed;


import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
public final class EmptySampleStream implements SampleStream {
    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final int skipData(long positionUs) {
        // Returns 0 for any position since there are no samples to skip.
        return 0;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final int readData(DialogHolder holder, DecoderInputBuffer buffer, int readFlags) {
        // Always reports the end of the stream.
        buffer.flags = 4;
        return -4;
    }
}
