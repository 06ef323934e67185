package unnamed;

import com.norvanex.moduledlnarenderer.MediaItem;

import java.util.ArrayList;

/**
 * The renderer's queue: its items and the index of the one playing. Callers lock it while they
 * change it.
 */
public final class PlayQueue {
    public final ArrayList items = new ArrayList();
    public int index;

    public synchronized MediaItem current() {
        return this.index >= 0 && this.index < this.items.size() ? (MediaItem) this.items.get(this.index) : null;
    }
}
