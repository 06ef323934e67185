/*
 * Wraps another timeline and shifts it by offset. Incoming times have offset subtracted before
 * delegation, and returned times have offset added. For example, with offset 1000, indexOf(1500)
 * asks the delegate about 500, and a delegate time of 200 is reported as 1200. The count is passed
 * through unchanged, and delegate must be set before any call.
 */
package unnamed;

import java.util.List;

/**
 A [TimelineSource] that offsets another [TimelineSource].
 */
public abstract class OffsetTimeline extends TimedSource2 implements TimelineSource {
    public TimelineSource delegate;
    public long offset;

    @Override
    public final int indexOf(final long n) {
        final TimelineSource delegate = this.delegate;
        return delegate.indexOf(n - this.offset);
    }

    @Override
    public final List<Cue> getCuesAt(final long n) {
        final TimelineSource delegate = this.delegate;
        return delegate.getCuesAt(n - this.offset);
    }

    @Override
    public final long getTimeUs(final int n) {
        final TimelineSource delegate = this.delegate;
        return delegate.getTimeUs(n) + this.offset;
    }

    @Override
    public final int getCount() {
        final TimelineSource delegate = this.delegate;
        return delegate.getCount();
    }
}
