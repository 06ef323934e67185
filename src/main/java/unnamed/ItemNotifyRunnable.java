package unnamed;

import com.norvanex.moduledlnarenderer.MediaItem;
import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

/**
 * Hands an item of the renderer queue to the cast screen, on its UI thread. The track number (1
 * for the single track of a SetAVTransportURI) is not needed to play it.
 */
public final class ItemNotifyRunnable implements Runnable {
    public final SuperDlnaActivity.ListenerToken listener;
    public final MediaItem item;

    public ItemNotifyRunnable(SuperDlnaActivity.ListenerToken listener, MediaItem item, int track) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void run() {
        this.listener.activity.playMedia(this.item);
    }
}
