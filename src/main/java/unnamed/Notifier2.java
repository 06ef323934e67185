package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run on the main thread a fixed delay after it is started. Starting it again while it
 * waits moves the run back by the full delay, so a burst of calls runs it once.
 */
public final class Notifier2 {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public final Runnable task;
    public final long delayMillis;

    private Notifier2(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    /** A task that waits for trigger() or fire(). */
    public static Notifier2 create(Runnable task, long delayMillis) {
        return new Notifier2(task, delayMillis);
    }

    /** A task started at once. */
    public static Notifier2 schedule(Runnable task, long delayMillis) {
        Notifier2 n = new Notifier2(task, delayMillis);
        n.restart();
        return n;
    }

    public void restart() {
        HANDLER.removeCallbacks(task);
        HANDLER.postDelayed(task, delayMillis);
    }

    public void trigger() {
        restart();
    }

    public void fire() {
        restart();
    }

    public void cancel() {
        HANDLER.removeCallbacks(task);
    }
}
