/*
 * Seeks the activity's player to a stored position: the audio MediaPlayer takes priority, the
 * video view is used only when there is no audio player, and nothing happens if both are null.
 */
package unnamed;

import android.media.MediaPlayer;

import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

import xyz.doikki.videoplayer.player.VideoView;

public final class SeekPlayerTask implements Runnable {
    public final SuperDlnaActivity.ListenerToken listenerToken;
    public final long seekPosition;

    public SeekPlayerTask(SuperDlnaActivity.ListenerToken listenerToken, long seekPosition) {
        this.listenerToken = listenerToken;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void run() {
        SuperDlnaActivity activity = this.listenerToken.activity;
        MediaPlayer audioPlayer = activity.audioPlayer;
        long position = this.seekPosition;
        if (audioPlayer != null) {
            // MediaPlayer.seekTo takes an int, so the long is narrowed here; positions above
            // Integer.MAX_VALUE wrap around.
            audioPlayer.seekTo((int) position);
        } else {
            VideoView player = activity.player;
            if (player != null) {
                player.seekTo(position);
            }
        }
    }
}
