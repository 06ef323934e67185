/*
 * Turns a batch of pointer events into pointer changes by pairing each pointer with what was
 * recorded for the same id in earlier batches. snapshotCache keeps, for each pointer that is still
 * down, its uptime, screen position and down state. computeDiff reads the cache for previous
 * values and then updates it, so batches have to be passed in order.
 */
package unnamed;


import java.util.List;

public final class SemanticsNodeDiffer {
    public final LongObjectMap<ItemSnapshot> snapshotCache = new LongObjectMap<>(null);

    public static final class ItemSnapshot {
        public final long startTime;
        public final long position;
        public final boolean isDown;

        public ItemSnapshot(long startTime, long position, boolean isDown) {
            this.startTime = startTime;
            this.position = position;
            this.isDown = isDown;
        }
    }

    public final PointerPositionFilter computeDiff(TouchEventBatch batch, AndroidComposeView view) {
        List<PointerEventData> pointers = batch.pointers;
        LongObjectMap<PointerChange> changes = new LongObjectMap<>(pointers.size());
        int size = pointers.size();
        for (int i = 0; i < size; i++) {
            PointerEventData pointer = pointers.get(i);
            long id = pointer.id;
            LongObjectMap<ItemSnapshot> cache = snapshotCache;
            // With no snapshot (a new pointer, or one that was up last time), the pointer's own
            // uptime and position serve as previous values, with previous down false.
            ItemSnapshot previous = cache.get(id);
            long previousTime;
            long previousPosition;
            boolean previousDown;
            if (previous == null) {
                previousTime = pointer.uptime;
                previousPosition = pointer.position;
                previousDown = false;
            } else {
                previousTime = previous.startTime;
                previousDown = previous.isDown;
                // The stored positionOnScreen goes through view.L to give the previous position.
                previousPosition = view.L(previous.position);
            }
            long changeId = pointer.id;
            changes.put(changeId, new PointerChange(changeId, pointer.uptime, pointer.position, pointer.down, pointer.pressure, previousTime, previousPosition, previousDown, pointer.type, pointer.historical, pointer.scrollDelta, pointer.originalEventPosition, pointer.panOffset, pointer.scaleFactor));
            // A down pointer refreshes its snapshot and an up pointer drops it, so the next batch
            // treats that id as new.
            boolean down = pointer.down;
            if (down) {
                cache.put(id, new ItemSnapshot(pointer.uptime, pointer.positionOnScreen, down));
            } else {
                cache.remove(id);
            }
        }
        // The changes are keyed by pointer id; a repeated id within one batch replaces the earlier
        // change.
        return new PointerPositionFilter(changes, batch);
    }
}
