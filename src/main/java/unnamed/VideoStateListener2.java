/*
 * Listens to the player of a VideoTogetherActivity and ignores onPlayerStateChanged. Each time the
 * play state reaches 2, it seeks the activity's playerView to a position read from MmkvPrefs,
 * passing 0 and the activity's videoUrl.
 */
package unnamed;

import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoStateListener2 implements VideoView.OnStateChangeListener {
    public final VideoTogetherActivity activity;

    public VideoStateListener2(final VideoTogetherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == 2) {
            // resume from the position stored for this video
            VideoTogetherActivity activity = this.activity;
            activity.playerView.seekTo(MmkvPrefs.getLong(0L, activity.videoUrl));
        }
    }
}
