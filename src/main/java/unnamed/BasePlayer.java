/*
 * Gives the player base class a readiness check and a seek to a position within a window, both
 * done by casting this to ExoPlayerImpl and working on its fields. The seek either posts a
 * deferred info update when a() holds, or builds a new PlayerHolder, sends a SeekPosition message
 * and applies the new holder at once. Both paths raise the counter G, and applyInfoUpdate lowers
 * it by the update's operationAcks, so an update is applied only once G is back to zero.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.ExoPlayerImpl;
public abstract class BasePlayer implements AudioPlayer {
    public final Timeline.c window = new Timeline.c();

    /**
     * True only when getPlaybackState() returns 3, k() holds and j() returns 0; the cast fails
     * unless the runtime object is an ExoPlayerImpl.
     */
    public final boolean m() {
        ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this;
        return exoPlayerImpl.getPlaybackState() == 3 && exoPlayerImpl.k() && exoPlayerImpl.j() == 0;
    }

    public final void n(long j) {
        ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this;
        int windowIndex = exoPlayerImpl.l();
        exoPlayerImpl.G();
        // A window index of -1 turns the whole seek into a no-op.
        if (windowIndex != -1) {
            Assertions.g(windowIndex >= 0);
            Timeline timeline = exoPlayerImpl.Y.timeline;
            // When p() is false for the timeline, an index at or past o() is dropped; when p() is
            // true, any non-negative index passes.
            if (!timeline.p() && windowIndex >= timeline.o()) {
                return;
            }
            exoPlayerImpl.r.m();
            // Raised before the branch, so both paths leave one counted operation for
            // applyInfoUpdate to balance.
            exoPlayerImpl.G++;
            // In this branch the holder is left as is; an update carrying one ack is queued
            // through exoPlayerImpl2.j so that G drops back when it runs.
            if (exoPlayerImpl.a()) {
                LogUtil2.logVerbose("seekTo ignored because an ad is playing");
                MediaPlayerCore.PlaybackUpdate update = new MediaPlayerCore.PlaybackUpdate(exoPlayerImpl.Y);
                update.incrementPendingAcks(1);
                ExoPlayerImpl exoPlayerImpl2 = exoPlayerImpl.k.a;
                exoPlayerImpl2.j.j(() -> applyInfoUpdate(exoPlayerImpl2, update));
                return;
            }
            PlayerHolder playerHolder = exoPlayerImpl.Y;
            int playbackState = playerHolder.playbackState;
            // State 3, or state 4 with a timeline where p() is false, is copied with state 2;
            // other states keep the current holder, so state 4 with p() true stays 4.
            PlayerHolder playerHolderCopyWithPlaybackState = (playbackState == 3 || (playbackState == 4 && !timeline.p()))
                    ? exoPlayerImpl.Y.copyWithPlaybackState(2) : playerHolder;
            // Read before E() so that E receives the window index from before the seek.
            int previousWindowIndex = exoPlayerImpl.l();
            PlayerHolder newHolder = exoPlayerImpl.x(playerHolderCopyWithPlaybackState, timeline, exoPlayerImpl.y(timeline, windowIndex, j));
            // Message 3 carries the timeline, the window index and the position passed through
            // ArrayUtil.msToUs, while y() above gets j unconverted.
            exoPlayerImpl.l.g.f(3, new MediaPlayerCore.SeekPosition(timeline, windowIndex, ArrayUtil.msToUs(j))).b();
            exoPlayerImpl.E(newHolder, 0, true, 1, exoPlayerImpl.s(newHolder), previousWindowIndex);
        }
    }

    /** A playback info update reaches the player on its thread. */
    private static void applyInfoUpdate(ExoPlayerImpl player, PlaybackWorker.InfoUpdate update) {
        boolean isReady = true;

        // Each update carries its ack count; past the discontinuity bookkeeping, nothing runs
        // until G reaches zero, so updates for operations still in flight are not applied.
        player.G -= update.operationAcks;
        if (update.positionDiscontinuity) {
            player.H = update.discontinuityReason;
            player.I = true;
        }

        if (player.G == 0) {
            Timeline newTimeline = update.playbackInfo.timeline;

            // When p() is false for the old timeline but true for the new one, Z is set to -1 and
            // a0 to 0.
            if (!player.Y.timeline.p() && newTimeline.p()) {
                player.Z = -1;
                player.a0 = 0L;
            }

            // The new timeline is cast to ConcatenatedSource; its source count must equal the size
            // of p, and each entry of p gets the matching source timeline in field b.
            if (!newTimeline.p()) {
                List timelines = Arrays.asList(((ConcatenatedSource) newTimeline).sources);
                Assertions.r(timelines.size() == player.p.size());

                for (int i = 0; i < timelines.size(); i++) {
                    ((ExoPlayerImpl.d) player.p.get(i)).b = (Timeline) timelines.get(i);
                }
            }

            // Long.MIN_VALUE + 1 and -1 are what E receives when no discontinuity position is
            // worked out.
            long positionUs = -9223372036854775807L;
            int windowIndex = -1;

            if (player.I) {
                boolean shouldClear =
                        update.playbackInfo.timeline.p() && player.Y.timeline.p();

                boolean sameMediaPeriod =
                        update.playbackInfo.periodId.isSamePeriod(player.Y.periodId);

                boolean samePositionUs =
                        update.playbackInfo.contentPositionUs == player.Y.positionUs;

                // No discontinuity is reported when p() holds for both timelines, or when the
                // period is the same and the new content position equals the old position.
                if (shouldClear || (sameMediaPeriod && samePositionUs)) {
                    isReady = false;
                } else {
                    windowIndex = player.l();

                    // The reported position is the content position alone when p() holds or the
                    // period is an ad; otherwise o_2.e, filled by g() for the period, is added, so
                    // 5000 plus 2000 gives 7000.
                    if (newTimeline.p() || update.playbackInfo.periodId.isAd()) {
                        positionUs = update.playbackInfo.contentPositionUs;
                    } else {
                        long contentPositionUs = update.playbackInfo.contentPositionUs;
                        newTimeline.g(
                                update.playbackInfo.periodId.periodUid,
                                player.o_2
                        );
                        positionUs = contentPositionUs + player.o_2.e;
                    }
                }
            } else {
                isReady = false;
            }

            player.I = false;
            player.E(
                    update.playbackInfo,
                    1,
                    isReady,
                    player.H,
                    positionUs,
                    windowIndex
            );
        }
    }
}
