/*
 * Abstract chunk iterator whose next() raises a counter from -1 and returns true while it is at
 * most limit, e.g. limit 2 gives three trues.
 */
package unnamed;

public abstract class BoundedCounter implements com.google.android.exoplayer2.source.chunk.MediaChunkIterator {
    public final long limit;
    public long counter;

    public BoundedCounter(long limit) {
        this.limit = limit;
        this.counter = -1;
    }

    @Override
    public final boolean next() {
        this.counter += 1;
        return this.counter <= this.limit;
    }
}
