package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs an AsyncCallable for a ListenableFutureTask; the task then follows the future it returns.
 */
public final class AsyncCallableWork extends InterruptibleWork {
    public final ListenableFutureTask task;
    public final AsyncCallable callable;

    public AsyncCallableWork(ListenableFutureTask task, AsyncCallable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public Object runInterruptibly() throws Exception {
        ListenableFuture future = callable.call();
        if (future == null) {
            throw new NullPointerException("AsyncCallable.call returned null instead of a Future: " + callable);
        }
        return future;
    }

    @Override
    public void afterRanInterruptibly(Object result, Throwable error) {
        if (error == null) {
            task.setFuture((ListenableFuture) result);
        } else {
            task.setException(error);
        }
    }

    @Override
    public boolean isDone() {
        return task.isDone();
    }

    @Override
    public String toString() {
        return String.valueOf(callable);
    }
}
