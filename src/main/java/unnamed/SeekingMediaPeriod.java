/*
 * Forwards media-period calls to an inner mediaPeriod that is assigned after construction.
 * Callbacks from the inner period reach the outer callback with this wrapper as their source.
 * pendingResetPositionUs, once set, replaces startPositionUs when preparing and for one matching
 * selectTracks call. Most forwarding methods dereference mediaPeriod directly, so it must be
 * assigned before they are called.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public final class SeekingMediaPeriod implements MediaPeriod2, MediaPeriod2.Callback2 {
  public final MediaSource2.PeriodId factory;
  public final BufferAllocator allocator;
  public final long startPositionUs;

  public Callback2 callback;
  public MediaPeriod2 mediaPeriod;
  public MediaSource2 mediaSource;
  public long pendingResetPositionUs;

  public SeekingMediaPeriod(MediaSource2.PeriodId MediaPeriodId, BufferAllocator Allocator, long startPositionUs) {
    factory = MediaPeriodId;
    allocator = Allocator;
    this.startPositionUs = startPositionUs;
    // -9223372036854775807L marks an unset position
    pendingResetPositionUs = -9223372036854775807L;
  }

  @Override
  public final long getDuration() {
    return mediaPeriod.getDuration();
  }

  @Override
  public final long getAdjustedSeekPositionUs(long positionUs, SeekParams seekParameters) {
    return mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters);
  }

  @Override
  public final long seekToUs(long positionUs) {
    return mediaPeriod.seekToUs(positionUs);
  }

  @Override
  public final long getBufferedPositionUs() {
    return mediaPeriod.getBufferedPositionUs();
  }

  @Override
  public final void maybeThrowPrepareError() throws IOException {
    // Before an inner period exists, source refresh errors are rethrown instead; with neither
    // field set, this does nothing.
    if (mediaPeriod != null) {
      mediaPeriod.maybeThrowPrepareError();
    } else if (mediaSource != null) {
      mediaSource.maybeThrowSourceInfoRefreshError();
    }
  }

  @Override
  public final void onContinueLoadingRequested(MediaPeriod2 source) {
    callback.onContinueLoadingRequested(this);
  }

  @Override
  public final TrackGroupArray getTrackGroups() {
    return mediaPeriod.getTrackGroups();
  }

  @Override
  public final long getCurrentPosition() {
    return mediaPeriod.getCurrentPosition();
  }

  @Override
  public final boolean isLoading() {
    // Returns false while no inner period is assigned, as trySeek does.
    return mediaPeriod != null && mediaPeriod.isLoading();
  }

  @Override
  public final void seekTo(long positionUs) {
    mediaPeriod.seekTo(positionUs);
  }

  @Override
  public final long selectTracks(
      com.google.android.exoplayer2.trackselection.b[] selections,
      boolean[] mayRetainStreamFlags,
      SampleStream[] streams,
      boolean[] streamResetFlags,
      long positionUs) {
    // The pending position is applied once, and only when the caller asks for the original start.
    // E.g. with start 0 and pending 5,000,000, selectTracks at 0 runs at 5,000,000 and clears it;
    // a later call at 0 runs at 0.
    long resetPosition = pendingResetPositionUs;
    if (resetPosition != -9223372036854775807L && positionUs == startPositionUs) {
      positionUs = resetPosition;
      pendingResetPositionUs = -9223372036854775807L;
    }
    return mediaPeriod.selectTracks(
        selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
  }

  @Override
  public final void onPrepared(MediaPeriod2 mediaPeriod) {
    // The callback set by prepare receives this wrapper, not the inner period.
    Callback2 mediaPeriodCallback = callback;
    mediaPeriodCallback.onPrepared(this);
  }

  @Override
  public final void prepare(Callback2 callback, long positionUs) {
    // The callback is stored even when there is no inner period yet, in which case nothing is
    // prepared. Otherwise the inner period is prepared with this wrapper as its callback, at the
    // pending position if set, or else at startPositionUs.
    this.callback = callback;
    MediaPeriod2 mediaPeriod = this.mediaPeriod;
    if (mediaPeriod != null) {
      long pendingResetPositionUs = this.pendingResetPositionUs;
      mediaPeriod.prepare(this, pendingResetPositionUs != -9223372036854775807L ? pendingResetPositionUs : startPositionUs);
    }
  }

  @Override
  public final void discardBuffer(long positionUs) {
    mediaPeriod.discardBuffer(positionUs);
  }

  @Override
  public final boolean trySeek(long positionUs) {
    return mediaPeriod != null && mediaPeriod.trySeek(positionUs);
  }
}
