/*
 * When playback completes, asks the bound renderer service to play its next item. If no service is
 * bound, or playNext returns false, the activity shows the playback-finished waiting message.
 */
package unnamed;

import android.media.MediaPlayer;

import com.norvanex.moduledlnarenderer.DlnaRendererService;
import com.norvanex.moduledlnarenderer.R;
import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

public final class DlnaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SuperDlnaActivity activity;

    public DlnaCompletionListener(SuperDlnaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SuperDlnaActivity activity = this.activity;
        DlnaRendererService service = activity.rendererService;
        // The null check comes first, so playNext is never called without a service.
        if (service == null || !service.rendererState.playNext()) {
            activity.showWaiting(activity.getString(R.string.screen_cast_playback_finished));
        }
    }
}
