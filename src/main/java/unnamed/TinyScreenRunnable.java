/*
 * When the activity is in small-screen mode, this switches the player to its tiny-screen view and
 * opens the main screen with an empty string. Otherwise it does nothing.
 */
package unnamed;

import com.norvanex.moduleplayer.activitys.VideoActivity;

public final class TinyScreenRunnable implements Runnable{
    public final VideoActivity activity;

    public TinyScreenRunnable(final VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(activity.smallScreen){
            activity.playerView.startTinyScreen();
            ActivityLauncher2.openMain(activity.activityContext,"");
        }
    }
}
