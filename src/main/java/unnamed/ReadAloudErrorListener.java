/*
 * On a MediaPlayer error, posts a ReadAloudErrorRunnable with code 2 through the service, calls it
 * with TRUE and resets the player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.bifan.txtreaderlib.read.ReadAloudService;

public final class ReadAloudErrorListener implements MediaPlayer.OnErrorListener {
    public final ReadAloudService service;

    public ReadAloudErrorListener(ReadAloudService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ReadAloudService service = this.service;
        service.t.post(new ReadAloudErrorRunnable(service, 2));
        this.service.d(Boolean.TRUE);
        mp.reset();
        // False reports the error as unhandled, so MediaPlayer also calls its completion listener.
        return false;
    }
}
