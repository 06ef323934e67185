/*
 * Media controller holding a GeckoView MediaSession and a list of SuperPlayerView players; four of
 * its controller methods are empty. pause pauses every player, and stop pauses only the session.
 * skipNext tears everything down: each player is paused, released and removed from its parent,
 * then the list and the session are cleared.
 */
package unnamed;

import android.view.ViewGroup;

import com.norvanex.modulebase.events.RemovePlayViewEvent;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;

import java.util.ArrayList;
import java.util.Iterator;

import org.mozilla.geckoview.MediaSession;

public final class PlayerManager implements MediaPlaybackController {
    public MediaSession mediaSession;
    public ArrayList<SuperPlayerView> players;
    public boolean paused;

    @Override
    public final void setPictureInPictureRect(float f, float f2, float f3, float f4) {
    }

    @Override
    public final void skipPrevious() {
    }

    @Override
    public final void play() {
    }

    @Override
    public final void onRemovePlayView(RemovePlayViewEvent removePlayViewEvent) {

    }

    /**
     * Synchronized with skipNext, so the list cannot be cleared by it mid-iteration; null entries
     * are skipped.
     */
    @Override
    public final synchronized void pause() {
        if (this.players != null) {
            Iterator<SuperPlayerView> it = this.players.iterator();
            while (it.hasNext()) {
                SuperPlayerView next = it.next();
                if (next != null) {
                    next.pause();
                }
            }
        }
    }

    @Override
    public final void stop() {
        MediaSession mediaSession = this.mediaSession;
        if (mediaSession != null) {
            mediaSession.pause();
        }
    }

    /**
     * Returned as Object; it is null after skipNext until a session is set again.
     */
    @Override
    public final Object getMediaSession() {
        return this.mediaSession;
    }

    @Override
    public final synchronized void skipNext() {
        if (this.players != null) {
            Iterator<SuperPlayerView> it = this.players.iterator();
            while (it.hasNext()) {
                SuperPlayerView next = it.next();
                if (next != null) {
                    next.pause();
                    next.release();
                    ViewGroup viewGroup = (ViewGroup) next.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(next);
                    }
                }
            }
            this.players.clear();
            // After the list is nulled, later pause and skipNext calls find no players and do
            // nothing until a new list is assigned.
            this.players = null;
        }
        this.mediaSession = null;
    }
}
