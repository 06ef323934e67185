/*
 * Runnable whose action depends on kind. Kind 0 reports an IllegalStateError to a ResultCallback6
 * target, and any other kind calls perform on a QueuedTask target. The target's type must match
 * the kind, or the cast throws ClassCastException.
 */
package unnamed;

public final class DispatchRunnable4 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable4(Object callback, int type) {
        this.kind = type;
        this.target = callback;
    }

    @Override
    public final void run() {
        int type = this.kind;
        Object callback = this.target;
        switch (type) {
            case 0:
                ((ResultCallback6) callback).onError(new IllegalStateError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            default:
                ((QueuedTask) callback).perform();
                return;
        }
    }
}
