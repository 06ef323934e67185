/*
 * Deferred task that resumes playback of the captured MediaSession, doing nothing unless the
 * fullscreen flag was true and the session non-null.
 */
package unnamed;

import org.mozilla.geckoview.MediaSession;

public final class FullscreenPlayRunnable implements Runnable {
    public final boolean fullscreen;
    public final MediaSession mediaSession;

    public FullscreenPlayRunnable(boolean isFullscreen, MediaSession session) {
        this.fullscreen = isFullscreen;
        this.mediaSession = session;
    }

    @Override
    public void run() {
        if (fullscreen && mediaSession != null) {
            mediaSession.play();
        }
    }
}
