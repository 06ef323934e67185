package unnamed;

/**
 * Passes the stored metadata to each listener. The cast throws unless the listener is a
 * PlaybackController.StateListener.
 */
public final class MediaMetadataListener implements ListenerSet.Event {
    public final TrackMetadata player;

    public MediaMetadataListener(TrackMetadata metadata) {
        this.player = metadata;
    }

    @Override
    public final void invoke(Object listener) {
        TrackMetadata metadata = this.player;

        ((PlaybackController.StateListener) listener).onMediaMetadataChanged(metadata);
    }
}
