/*
 * Full-screen callback for SuperPlayerView that keeps ListPresenter in step. On entering, the
 * fullScreen flag is set before enterFullScreen is called. On leaving, exitFullScreen(true) runs,
 * and if the host is paused while a player exists, a pause is scheduled one second later on the
 * app handler.
 */
package unnamed;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;

public final class PlayerStateListener implements SuperPlayerView.FullScreenCallback {
    public final ListPresenter presenter;

    public PlayerStateListener(final ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFullScreenChanged(boolean b) {
        ListPresenter listPresenter = this.presenter;
        if (b) {
            listPresenter.fullScreen = true;
            listPresenter.enterFullScreen();
        } else {
            listPresenter.exitFullScreen(true);
            // The presenter's host is cast to BrowserBridge, so it must implement it.
            if (((BrowserBridge) listPresenter.host).isPaused() && listPresenter.player != null) {
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ListPresenter listPresenter = PlayerStateListener.this.presenter;
                        // The paused state and the player are read again after the delay, so a
                        // resume or a cleared player within that second skips the pause.
                        if (((BrowserBridge) listPresenter.host).isPaused()) {
                            SuperPlayerView player = listPresenter.player;
                            if (player != null) {
                                player.pause();
                            }
                        }
                    }
                }, 1000L);
            }
        }
    }
}
