/*
 * Cancel handler that, when invoked with any cause, cancels its ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelFutureOnCancel implements CancelHandler {
    public final ScheduledFuture future;

    public CancelFutureOnCancel(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void invoke(Throwable cause) {
        // false lets a task that is already running finish instead of interrupting it; the cause
        // is ignored.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "CancelFutureOnCancel[" + this.future + ']';
    }
}
