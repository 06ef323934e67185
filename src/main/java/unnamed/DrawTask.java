package unnamed;

/**
 * Declares a drawing task that accepts a shown listener, plus a mutable per-pass state holder with
 * counters, timing fields and a list guarded by the holder's monitor.
 */
public interface DrawTask {

    final class DrawState {
        public boolean paused;
        public int frameCount;
        public int droppedCount;
        public BaseSprite currentItem;
        public int pendingCount;
        public int previousCount;
        public long startTime;
        public long elapsedTime;
        public long lastTime;
        public boolean finished;
        public long maxTime;
        public long totalTime;
        public final DrawParams timeBuffer = new DrawParams();
        public final DanmakuList lock = new DanmakuList(4, 0);

        /**
         * Starts a new pass: the pending count moves to previousCount and the timers and finished
         * flag reset. frameCount, droppedCount, paused, maxTime, totalTime and currentItem keep
         * their values.
         */
        public final void reset() {
            previousCount = pendingCount;
            pendingCount = 0;
            startTime = 0L;
            lastTime = 0L;
            elapsedTime = 0L;
            finished = false;
            // The list is cleared under this state object's monitor, so other code touching it
            // should lock the same object.
            synchronized (this) {
                lock.clear();
            }
        }
    }

    void setOnDanmakuShownListener(DrawTask.Listener listener);

    interface Listener {
    }
}
