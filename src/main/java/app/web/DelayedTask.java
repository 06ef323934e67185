package app.web;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action once, a fixed delay after the last request: each schedule() or trigger() before
 * the delay is over starts the wait again.
 */
public final class DelayedTask {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Runnable action;
    private final long delayMillis;

    private DelayedTask(Runnable action, long delayMillis) {
        this.action = action;
        this.delayMillis = delayMillis;
    }

    public static DelayedTask create(Runnable action, long delayMillis) {
        return new DelayedTask(action, delayMillis);
    }

    public void schedule() {
        HANDLER.removeCallbacks(action);
        HANDLER.postDelayed(action, delayMillis);
    }

    public void trigger() {
        schedule();
    }
}
