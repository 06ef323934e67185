/*
 * Immutable snapshot of a player's state: timeline, current and loading periods, positions, track
 * selection, play-when-ready flags and playback parameters. Each copyWith method builds a fresh
 * instance that changes one group of fields and carries the rest over, so callers replace the
 * whole snapshot instead of editing it. Only the four position fields are volatile and writable
 * after construction; getEstimatedPositionUs reads them and, while playing, extrapolates the
 * position from elapsed real time and playback speed. createDummy supplies the starting state
 * before any media is known.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class PlaybackInfo {

  /**
   * Shared placeholder period id built around a fresh Object uid; createDummy uses it for both
   * periodId and loadingMediaPeriodId.
   */
  public static final MediaSource.MediaPeriodId DUMMY_MEDIA_PERIOD_ID =
      new MediaSource.MediaPeriodId(new Object());

  public final Timeline timeline;

  public final MediaSource.MediaPeriodId periodId;

  public final long requestedContentPositionUs;

  public final long contentPositionUs;

  /**
   * State code read by isPlaying, where 3 counts as ready; createDummy starts at 1.
   */
  public final int playbackState;

  public final FrameException playbackError;

  public final boolean isLoading;

  public final TrackGroupArray2 trackGroups;

  public final TrackSelectorResult trackSelectorResult;

  public final List<EntryList> staticMetadata;

  public final MediaSource.MediaPeriodId loadingMediaPeriodId;

  public final boolean playWhenReady;

  public final int playWhenReadyChangeReason;

  public final int playbackSuppressionReason;

  public final PlaybackParameters2 playbackParameters;

  /**
   * The four volatile fields below are the only ones that can change after construction;
   * getEstimatedPositionUs reads them without a lock.
   */
  public volatile long bufferedPositionUs;

  public volatile long totalBufferedDurationUs;

  public volatile long positionUs;

  /**
   * Elapsed real time in milliseconds when positionUs was set; copyWithNewPosition and
   * copyWithUpdatedPosition stamp it with SystemClock.elapsedRealtime(), and the estimate measures
   * elapsed time from it.
   */
  public volatile long positionUpdateTimeMs;

  public final boolean sleepingForOffload;

  /**
   * Stores every argument as given, with no checks; the metadata list reference itself is kept.
   */
  public PlaybackInfo(
      Timeline timeline,
      MediaSource.MediaPeriodId periodId,
      long requestedContentPositionUs,
      long contentPositionUs,
      int playbackState,
      FrameException playbackError,
      boolean isLoading,
      TrackGroupArray2 trackGroups,
      TrackSelectorResult trackSelectorResult,
      List<EntryList> staticMetadata,
      MediaSource.MediaPeriodId loadingMediaPeriodId,
      boolean playWhenReady,
      int playWhenReadyChangeReason,
      int playbackSuppressionReason,
      PlaybackParameters2 playbackParameters,
      long bufferedPositionUs,
      long totalBufferedDurationUs,
      long positionUs,
      long positionUpdateTimeMs,
      boolean sleepingForOffload) {
    this.timeline = timeline;
    this.periodId = periodId;
    this.requestedContentPositionUs = requestedContentPositionUs;
    this.contentPositionUs = contentPositionUs;
    this.playbackState = playbackState;
    this.playbackError = playbackError;
    this.isLoading = isLoading;
    this.trackGroups = trackGroups;
    this.trackSelectorResult = trackSelectorResult;
    this.staticMetadata = staticMetadata;
    this.loadingMediaPeriodId = loadingMediaPeriodId;
    this.playWhenReady = playWhenReady;
    this.playWhenReadyChangeReason = playWhenReadyChangeReason;
    this.playbackSuppressionReason = playbackSuppressionReason;
    this.playbackParameters = playbackParameters;
    this.bufferedPositionUs = bufferedPositionUs;
    this.totalBufferedDurationUs = totalBufferedDurationUs;
    this.positionUs = positionUs;
    this.positionUpdateTimeMs = positionUpdateTimeMs;
    this.sleepingForOffload = sleepingForOffload;
  }

  /**
   * Starting snapshot: empty timeline and tracks, the placeholder period for both current and
   * loading period, state 1, not loading, not playing, and every position and time 0. Only the
   * requested content position differs, at -9223372036854775807, which is Long.MIN_VALUE + 1.
   */
  public static PlaybackInfo createDummy(TrackSelectorResult emptyTrackSelectorResult) {
    return new PlaybackInfo(
        Timeline.EMPTY,
        DUMMY_MEDIA_PERIOD_ID,
        /* requestedContentPositionUs= */ -9223372036854775807L,
        /* contentPositionUs= */ 0,
        /* playbackState= */ 1,
        /* playbackError= */ null,
        /* isLoading= */ false,
        TrackGroupArray2.EMPTY,
        emptyTrackSelectorResult,
        /* staticMetadata= */ com.google.common.collect.ImmutableList.of(),
        DUMMY_MEDIA_PERIOD_ID,
        /* playWhenReady= */ false,
        /* playWhenReadyChangeReason= */ 1,
        /* playbackSuppressionReason= */ 0,
        PlaybackParameters2.DEFAULT,
        /* bufferedPositionUs= */ 0,
        /* totalBufferedDurationUs= */ 0,
        /* positionUs= */ 0,
        /* positionUpdateTimeMs= */ 0,
        /* sleepingForOffload= */ false);
  }

  /**
   * Changes only isLoading; every other field, including the volatile positions as read now, is
   * carried over.
   */
  public final PlaybackInfo copyWithIsLoading(boolean isLoading) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload);
  }

  /**
   * Changes only the loading period; periodId, the period being played, stays as it was.
   */
  public final PlaybackInfo copyWithLoadingMediaPeriodId(
      MediaSource.MediaPeriodId loadingMediaPeriodId) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload);
  }

  /**
   * Moves to a new position, possibly in another period, and stamps the update time with the
   * current elapsed real time so later estimates start from here. bufferedPositionUs is kept from
   * this snapshot while totalBufferedDurationUs, tracks, track selection and metadata are
   * replaced; loadingMediaPeriodId is left unchanged.
   */
  public final PlaybackInfo copyWithNewPosition(
      MediaSource.MediaPeriodId periodId,
      long positionUs,
      long requestedContentPositionUs,
      long contentPositionUs,
      long totalBufferedDurationUs,
      TrackGroupArray2 trackGroups,
      TrackSelectorResult trackSelectorResult,
      List<EntryList> staticMetadata) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        this.bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        /* positionUpdateTimeMs= */ SystemClock.elapsedRealtime(),
        sleepingForOffload);
  }

  /**
   * Sets the play flag and both reason codes together; playWhenReady false or a nonzero
   * suppression reason makes isPlaying false.
   */
  public final PlaybackInfo copyWithPlayWhenReady(
      int playWhenReadyChangeReason,
      int playbackSuppressionReason,
      boolean playWhenReady) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload);
  }

  /**
   * Replaces the stored error, and null stores no error; the state code is not touched here.
   */
  public final PlaybackInfo copyWithPlaybackError(FrameException playbackError) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload);
  }

  /**
   * Changes only the state code, which isPlaying checks against 3.
   */
  public final PlaybackInfo copyWithPlaybackState(int playbackState) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload);
  }

  public final PlaybackInfo copyWithSleepingForOffload(boolean sleepingForOffload) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload);
  }

  /**
   * Changes only the timeline; periodId and all positions are kept as they are.
   */
  public final PlaybackInfo copyWithTimeline(Timeline timeline) {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        positionUs,
        positionUpdateTimeMs,
        sleepingForOffload);
  }

  /**
   * Freezes the extrapolated position: positionUs becomes getEstimatedPositionUs() and the update
   * time becomes now, so an estimate taken from the copy continues from the same point.
   */
  public final PlaybackInfo copyWithUpdatedPosition() {
    return new PlaybackInfo(
        timeline,
        periodId,
        requestedContentPositionUs,
        contentPositionUs,
        playbackState,
        playbackError,
        isLoading,
        trackGroups,
        trackSelectorResult,
        staticMetadata,
        loadingMediaPeriodId,
        playWhenReady,
        playWhenReadyChangeReason,
        playbackSuppressionReason,
        playbackParameters,
        bufferedPositionUs,
        totalBufferedDurationUs,
        getEstimatedPositionUs(),
        /* positionUpdateTimeMs= */ SystemClock.elapsedRealtime(),
        sleepingForOffload);
  }

  /**
   * While not playing the stored position is returned as is. While playing, the real time since
   * positionUpdateTimeMs, scaled by speed, is added in milliseconds, e.g. 500 ms elapsed at speed
   * 2.0 adds 1000 ms to the stored position.
   */
  public final long getEstimatedPositionUs() {
    if (!isPlaying()) {
      return positionUs;
    }

    // Read position and update time until the update time is stable, so both belong together.
    long positionUpdateTimeMs;
    long positionUs;
    // If a writer changes the update time between the two reads, the check below fails and both
    // values are read again.
    do {
      positionUpdateTimeMs = this.positionUpdateTimeMs;
      positionUs = this.positionUs;
    } while (positionUpdateTimeMs != this.positionUpdateTimeMs);
    long elapsedTimeMs = SystemClock.elapsedRealtime() - positionUpdateTimeMs;
    // The scaled elapsed time is truncated to whole milliseconds: 333 ms at speed 1.5 adds 499 ms,
    // not 499.5.
    return Constants.msToUs(
        Constants.usToMs(positionUs) + (long) (elapsedTimeMs * playbackParameters.speed));
  }

  /**
   * All three conditions must hold; the result decides whether getEstimatedPositionUs
   * extrapolates, and so what copyWithUpdatedPosition stores.
   */
  public final boolean isPlaying() {
    // State 3 is the ready state; suppression reason 0 means not suppressed.
    return playbackState == 3
        && playWhenReady
        && playbackSuppressionReason == 0;
  }
}
