package unnamed;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.MediaSession;

/** Keeps a GeckoTabView's active media session, which its pause() pauses. */
public final class TabMediaSessionDelegate implements MediaSession.Delegate {
    public final GeckoTabView tab;

    public TabMediaSessionDelegate(GeckoTabView tab) {
        this.tab = tab;
    }

    @Override
    public void onActivated(GeckoSession session, MediaSession mediaSession) {
        tab.mediaSession = mediaSession;
    }

    @Override
    public void onDeactivated(GeckoSession session, MediaSession mediaSession) {
        if (tab.mediaSession == mediaSession) {
            tab.mediaSession = null;
        }
    }
}
