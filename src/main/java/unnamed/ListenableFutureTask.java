package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

/**
 * Future whose work runs through delegate. Clearing delegate after run or completion lets the
 * callable be collected.
 */
public final class ListenableFutureTask extends DefaultTaskExecutor implements RunnableFuture {
    /** Nulled out after completion. */
    public volatile InterruptibleWork delegate;

    /**
     * Creates a {@code ListenableFutureTask} that will, upon running, execute the given async callable.
     *
     * @param callable the callable task
     */
    public ListenableFutureTask(com.google.common.util.concurrent.AsyncCallable callable) {
        delegate = new AsyncCallableWork(this, callable);
    }

    /**
     * Creates a {@code ListenableFutureTask} that will, upon running, execute the given {@code
     * Callable}.
     *
     * @param callable the callable task
     */
    public ListenableFutureTask(Callable callable) {
        delegate = new CallableWork(this, callable);
    }

    @Override
    public final void afterDone() {
        InterruptibleWork localDelegate;
        // The running work is asked to interrupt only when wasInterrupted reports true.
        if (wasInterrupted()) {
            localDelegate = delegate;
            if (localDelegate != null) {
                localDelegate.interruptTask();
            }
        }

        delegate = null;
    }

    @Override
    public final String pendingToString() {
        InterruptibleWork localDelegate = delegate;
        if (localDelegate != null) {
            return "task=[" + localDelegate + "]";
        }

        return super.pendingToString();
    }

    @Override
    public final void run() {
        // The volatile field is read once, so a concurrent afterDone nulling it cannot strike
        // between the check and the call.
        InterruptibleWork localDelegate = delegate;
        if (localDelegate != null) {
            localDelegate.run();
        }

        // Any later run finds null and does nothing.
        delegate = null;
    }
}
