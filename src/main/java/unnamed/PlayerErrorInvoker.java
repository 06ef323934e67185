/*
 * Event that, when invoked, delivers the stored status object's playbackError to a listener
 * through onPlayerError.
 */
package unnamed;

public final class PlayerErrorInvoker implements PlayerListeners.Event {
    public final PlaybackStatus player;

    public PlayerErrorInvoker(PlaybackStatus player) {
        this.player = player;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.Listener) obj).onPlayerError(player.playbackError);
    }
}
