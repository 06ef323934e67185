/*
 * Listener event that calls onPlayerError on the given listener with the value in field f of the
 * stored hj5.
 */
package unnamed;

public final class PlayerErrorDispatcher implements t64.a {
    public final hj5 player;

    public PlayerErrorDispatcher(hj5 playbackInfo) {
        this.player = playbackInfo;
    }

    @Override
    public final void invoke(Object obj) {
        ((qj5.c) obj).onPlayerError(this.player.f);
    }
}
