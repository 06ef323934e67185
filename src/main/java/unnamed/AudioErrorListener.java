/*
 * Turns a MediaPlayer error into the activity's waiting display, showing the audio-error text.
 */
package unnamed;

import android.media.MediaPlayer;

import com.norvanex.moduledlnarenderer.R;
import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {

    public final SuperDlnaActivity activity;

    public AudioErrorListener(SuperDlnaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        String show = activity.getString(R.string.screen_cast_audio_error);
        activity.showWaiting(show);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
