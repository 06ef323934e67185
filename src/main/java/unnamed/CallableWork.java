package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs a Callable for a ListenableFutureTask and completes the task with its value or failure.
 */
public final class CallableWork extends InterruptibleWork {
    public final ListenableFutureTask task;
    public final Callable callable;

    public CallableWork(ListenableFutureTask task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public Object runInterruptibly() throws Exception {
        return callable.call();
    }

    @Override
    public void afterRanInterruptibly(Object result, Throwable error) {
        if (error == null) {
            task.set(result);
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
