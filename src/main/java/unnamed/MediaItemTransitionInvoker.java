package unnamed;

/**
 * Calls onMediaItemTransition with the stored item and index. obj must be a
 * PlayerContract.Listener.
 */
public final class MediaItemTransitionInvoker implements ListenerSet.Event {
    public final MediaEntry mediaItem;
    public final int index;

    public MediaItemTransitionInvoker(MediaEntry mediaItem, int index) {
        this.mediaItem = mediaItem;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.index;
        ((PlayerContract.Listener) obj).onMediaItemTransition(this.mediaItem, i);
    }
}
