/*
 * Playback period wrapper that can exist before its real period: createPeriod builds the delegate
 * from mediaSource, and calls made earlier are remembered and replayed. prepare stores the
 * callback and onReleased sets prepared, so createPeriod later prepares or releases the new
 * delegate to match. Callbacks from the delegate are forwarded with this wrapper as the source.
 * Most other methods call the delegate directly and need createPeriod to have run first.
 */
package unnamed;

import java.io.IOException;

public final class LazyPlaybackPeriod implements PlaybackPeriod, PlaybackPeriod.Callback2 {
    public final PlaybackSource.PeriodId periodId;
    public final BufferAllocator allocator;
    public final long startPositionUs;
    public PlaybackPeriod delegate;
    public PlaybackPeriod.Callback2 callback;
    /**
     * Holds -9223372036854775807L when no override start position is set; otherwise it replaces
     * startPositionUs when the delegate is created or prepared.
     */
    public long preparePositionOverrideUs;
    /**
     * Set by onReleased; a delegate created afterwards is released at once.
     */
    public boolean prepared;

    /**
     * Must be assigned before createPeriod; also consulted for errors while no delegate exists.
     */
    public PlaybackSource mediaSource;

    public LazyPlaybackPeriod(PlaybackSource.PeriodId periodId, BufferAllocator allocator, long startPositionUs) {
        this.periodId = periodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.preparePositionOverrideUs = -9223372036854775807L;
    }

    @Override
    public final void onChanged(ContinuousLoader loader) {
        ContinuousLoader.Callback cb = this.callback;
        String tag = Constants.TAG;
        cb.onChanged(this);
    }

    @Override
    public final long getDuration() {
        ContinuousLoader loader = this.delegate;
        String tag = Constants.TAG;
        return loader.getDuration();
    }

    @Override
    public final long selectTracks(SampleRenderer[] renderers, boolean[] retainFlags, SampleFeed[] streams, boolean[] resetFlags,
                                   long positionUs) {
        // The override applies only to a request at the original start, and only once. Example:
        // start 0, override 5000000, a call with 0 passes 5000000; the next call passes its own
        // position.
        positionUs = this.preparePositionOverrideUs != -9223372036854775807L && positionUs == this.startPositionUs ? this.preparePositionOverrideUs : positionUs;
        this.preparePositionOverrideUs = -9223372036854775807L;
        PlaybackPeriod period = this.delegate;
        String tag = Constants.TAG;
        return period.selectTracks(renderers, retainFlags, streams, resetFlags, positionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        PlaybackPeriod period = this.delegate;
        String tag = Constants.TAG;
        return period.seekToUs(positionUs);
    }

    @Override
    public final long getBufferedPositionUs() {
        PlaybackPeriod period = this.delegate;
        String tag = Constants.TAG;
        return period.getBufferedPositionUs();
    }

    @Override
    public final void maybeThrowPrepareError() throws IOException {
        PlaybackPeriod period = this.delegate;
        // Before a delegate exists, errors come from the source's info refresh instead.
        if (period != null) {
            period.maybeThrowPrepareError();
            return;
        }
        PlaybackSource source = this.mediaSource;
        if (source != null) {
            source.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public final void onPrepared(PlaybackPeriod period) {
        PlaybackPeriod.Callback2 cb = this.callback;
        String tag = Constants.TAG;
        cb.onPrepared(this);
    }

    @Override
    public final TrackGroupArray2 getTrackGroups() {
        PlaybackPeriod period = this.delegate;
        String tag = Constants.TAG;
        return period.getTrackGroups();
    }

    @Override
    public final long getCurrentPosition() {
        ContinuousLoader loader = this.delegate;
        String tag = Constants.TAG;
        return loader.getCurrentPosition();
    }

    @Override
    public final boolean isLoading() {
        ContinuousLoader loader = this.delegate;
        // Without a delegate this reports false.
        return loader != null && loader.isLoading();
    }

    @Override
    public final void seekTo(long positionUs) {
        ContinuousLoader loader = this.delegate;
        String tag = Constants.TAG;
        loader.seekTo(positionUs);
    }

    public final void createPeriod(PlaybackSource.PeriodId id) {
        // Same start rule as prepare: the override if set, else startPositionUs.
        long startPositionUs = this.preparePositionOverrideUs;
        if (startPositionUs == -9223372036854775807L) {
            startPositionUs = this.startPositionUs;
        }
        this.delegate = this.mediaSource.createPeriod(id, this.allocator, startPositionUs);
        // Replays a release that happened before the delegate existed.
        if (this.prepared) {
            this.delegate.onReleased();
        }
        // A non-null callback means prepare already ran, so the new delegate is prepared now with
        // this wrapper as its callback.
        if (this.callback != null) {
            this.delegate.prepare(this, startPositionUs);
        }
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekSettings seekSettings) {
        PlaybackPeriod period = this.delegate;
        String tag = Constants.TAG;
        return period.getAdjustedSeekPositionUs(positionUs, seekSettings);
    }

    @Override
    public final void onReleased() {
        this.prepared = true;
        PlaybackPeriod period = this.delegate;
        if (period != null) {
            period.onReleased();
        }
    }

    @Override
    public final void prepare(PlaybackPeriod.Callback2 callback, long positionUs) {
        // The callback is kept even when no delegate exists, so createPeriod can prepare it later;
        // the positionUs argument is not used.
        this.callback = callback;
        PlaybackPeriod period = this.delegate;
        if (period != null) {
            long startPositionUs = this.preparePositionOverrideUs;
            if (startPositionUs == -9223372036854775807L) {
                startPositionUs = this.startPositionUs;
            }
            period.prepare(this, startPositionUs);
        }
    }

    @Override
    public final boolean handleInput(LoadRequestInfo info) {
        ContinuousLoader loader = this.delegate;
        // Without a delegate the input is not handled and false is returned.
        return loader != null && loader.handleInput(info);
    }

    @Override
    public final void discardBuffer(long positionUs, boolean flag) {
        PlaybackPeriod period = this.delegate;
        String tag = Constants.TAG;
        period.discardBuffer(positionUs, flag);
    }
}
