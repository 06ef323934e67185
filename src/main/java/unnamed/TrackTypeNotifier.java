/*
 * Runnable that reports to the player's listener whether one track is enabled, along with that
 * track's type.
 */
package unnamed;

public final class TrackTypeNotifier implements Runnable {
    public final PlayerUpdate player;
    public final int trackIndex;
    public final boolean selected;

    public TrackTypeNotifier(PlayerUpdate player, int trackIndex, boolean selected) {
        this.player = player;
        this.trackIndex = trackIndex;
        this.selected = selected;
    }

    @Override
    public final void run() {
        PlayerUpdate player = this.player;
        // The type is read when run executes, and trackIndex must be a valid index into
        // trackHolders.
        player.listener.onVideoEnabled(
                trackIndex,
                player.trackHolders[trackIndex].trackGroup.getTrackType(),
                selected);
    }
}
