/*
 * Event that casts each listener to PlaybackPlayer.Listener and reports the player's
 * play-when-ready flag and playback state to it.
 */
package unnamed;

public final class PlayerStateNotifier implements ListenerSet.Event {

  public final PlaybackStatus player;

  public PlayerStateNotifier(PlaybackStatus player) {
    this.player = player;
  }

  @Override
  public final void invoke(Object o) {
    PlaybackPlayer.Listener listener = (PlaybackPlayer.Listener) o;
    listener.onPlayerStateChanged(player.playWhenReady, player.playbackState);
  }
}
