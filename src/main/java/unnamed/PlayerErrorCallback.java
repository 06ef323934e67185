/*
 * Event for a listener set that hands each listener a player error created from a renderer error.
 */
package unnamed;

public final class PlayerErrorCallback implements ListenerSet.Event {

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.Listener) obj).onPlayerError(PlaybackErrors.createForRenderer(new RendererError(1)));
    }
}
