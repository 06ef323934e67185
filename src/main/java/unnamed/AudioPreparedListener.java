package unnamed;

import android.media.MediaPlayer;

/**
 * Starts cast audio as soon as it is prepared.
 */
public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
