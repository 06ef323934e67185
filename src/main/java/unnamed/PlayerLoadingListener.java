/*
 * Listener event that reports the snapshot's isLoading value to a PlayerEvents.Listener through
 * onLoadingChanged and then onIsLoadingChanged.
 */
package unnamed;

public final class PlayerLoadingListener implements u64.a {
    public final PlaybackSnapshot player;

    public PlayerLoadingListener(PlaybackSnapshot player) {
        this.player = player;
    }

    @Override
    public void invoke(Object listener) {
        PlaybackSnapshot player = this.player;
        PlayerEvents.Listener listener2 = (PlayerEvents.Listener) listener;
        listener2.onLoadingChanged(player.isLoading);
        listener2.onIsLoadingChanged(player.isLoading);
    }
}
