/*
 * Callback that switches the presenter into tiny-window playback: it raises the tiny-window flag
 * and starts the player's in-window tiny screen when a player exists.
 */
package unnamed;

import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;

public final class TinyScreenListener implements per.goweii.anylayer.c.m {

    public final ListPresenter host;

    public TinyScreenListener(ListPresenter a) {
        this.host = a;
    }

    @Override
    public final void a() {
        ListPresenter host = this.host;
        // The flag is set before the player check, so it is raised even when no player view is
        // attached.
        host.tinyWindowFlag.setValue(true);
        SuperPlayerView playerView = host.playerView;
        if (playerView != null) {
            playerView.startTinyScreenInwindow();
        }
    }
}
