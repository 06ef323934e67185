/*
 * Player state listener that, when play state 2 is reported, seeks the activity's player to the
 * position saved in MmkvPrefs under the video's URL. Player-state changes are ignored.
 */
package unnamed;

import com.norvanex.moduleplayer.activitys.VideoActivity;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoStateListener implements VideoView.OnStateChangeListener
{
    public final VideoActivity activity;

    public VideoStateListener(final VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPlayStateChanged(int playState)
    {
        if (playState != 2) return;

        VideoActivity videoActivity = activity;
        VideoView videoView = videoActivity.playerView;

        // The saved progress is looked up with the video URL as its key and 0L as the other
        // argument.
        long progress = MmkvPrefs.getLong(0L, videoActivity.videoUrl);
        videoView.seekTo(progress);
    }

    @Override
    public final void onPlayerStateChanged(int playerState)
    {
    }
}
