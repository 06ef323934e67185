package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.ExoPlayerImpl;
public abstract class BasePlayer implements AudioPlayer {
    public final Timeline.c window = new Timeline.c();

    public final boolean m() {
        ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this;
        return exoPlayerImpl.getPlaybackState() == 3 && exoPlayerImpl.k() && exoPlayerImpl.j() == 0;
    }

    /**
     * Seeks to j milliseconds in the current window; if the window index is -1, nothing happens.
     */
    public final void n(long j) {
        ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this;
        int windowIndex = exoPlayerImpl.l();
        exoPlayerImpl.G();
        if (windowIndex != -1) {
            Assertions.g(windowIndex >= 0);
            Timeline timeline = exoPlayerImpl.Y.timeline;
            // An index past the end of a non-empty timeline is ignored.
            if (!timeline.p() && windowIndex >= timeline.o()) {
                return;
            }
            exoPlayerImpl.r.m();
            exoPlayerImpl.G++;
            // While an ad plays, the seek is dropped, but a PlaybackUpdate with one pending ack is
            // still posted.
            if (exoPlayerImpl.a()) {
                LogUtil2.logVerbose("seekTo ignored because an ad is playing");
                MediaPlayerCore.PlaybackUpdate update = new MediaPlayerCore.PlaybackUpdate(exoPlayerImpl.Y);
                update.incrementPendingAcks(1);
                ExoPlayerImpl exoPlayerImpl2 = exoPlayerImpl.k.a;
                exoPlayerImpl2.j.j(new BookmarkTask2(exoPlayerImpl2, update, 1));
                return;
            }
            PlayerHolder playerHolder = exoPlayerImpl.Y;
            int playbackState = playerHolder.playbackState;
            // State 3, or state 4 with a non-empty timeline, becomes state 2 while the seek is
            // pending.
            PlayerHolder playerHolderCopyWithPlaybackState = (playbackState == 3 || (playbackState == 4 && !timeline.p()))
                    ? exoPlayerImpl.Y.copyWithPlaybackState(2) : playerHolder;
            int previousWindowIndex = exoPlayerImpl.l();
            PlayerHolder newHolder = exoPlayerImpl.x(playerHolderCopyWithPlaybackState, timeline, exoPlayerImpl.y(timeline, windowIndex, j));
            // The position is converted with ArrayUtil.msToUs before being sent with the timeline
            // and window index.
            exoPlayerImpl.l.g.f(3, new MediaPlayerCore.SeekPosition(timeline, windowIndex, ArrayUtil.msToUs(j))).b();
            exoPlayerImpl.E(newHolder, 0, true, 1, exoPlayerImpl.s(newHolder), previousWindowIndex);
        }
    }
}
