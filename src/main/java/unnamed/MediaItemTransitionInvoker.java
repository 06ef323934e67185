package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

/**
 * Calls onMediaItemTransition with the stored item and index. obj must be a
 * Player.Listener (the served ExoPlayer listener).
 */
public final class MediaItemTransitionInvoker implements ListenerSet.Event {
    public final MediaItem mediaItem;
    public final int index;

    public MediaItemTransitionInvoker(MediaItem mediaItem, int index) {
        this.mediaItem = mediaItem;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.index;
        ((Player.Listener) obj).onMediaItemTransition(this.mediaItem, i);
    }
}
