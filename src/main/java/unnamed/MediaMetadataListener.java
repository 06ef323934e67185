package unnamed;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;

/**
 * Passes the stored metadata to each listener. The cast throws unless the listener is a
 * Player.Listener (the served ExoPlayer listener).
 */
public final class MediaMetadataListener implements ListenerSet.Event {
    public final MediaMetadata player;

    public MediaMetadataListener(MediaMetadata metadata) {
        this.player = metadata;
    }

    @Override
    public final void invoke(Object listener) {
        MediaMetadata metadata = this.player;

        ((Player.Listener) listener).onMediaMetadataChanged(metadata);
    }
}
