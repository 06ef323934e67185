/*
 * Event that passes each Player.Listener the playing state that hd2.p derives from the held
 * player.
 */
package unnamed;

public final class PlayingChangedListener implements ListenerSet.Event {
	public final gj5 player;

	public PlayingChangedListener(gj5 player) {
		this.player = player;
	}

	@Override
	public final void invoke(Object listener) {
		((Player.Listener) listener).onIsPlayingChanged(hd2.p(player));
	}
}
