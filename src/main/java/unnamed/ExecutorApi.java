/*
 * Extends ExecutorService so that its three standard submit overloads forward to methods that
 * return ListenableFuture, and an implementer supplies only those listenable variants.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import com.google.common.util.concurrent.ListenableFuture;

public interface ExecutorApi extends ExecutorService, AutoCloseable {

    /**
     * Submits a runnable together with a result value.
     */
    ListenableFuture submitTask(Object result, Runnable task);

    /**
     * Submits a callable.
     */
    ListenableFuture submitCallable(Callable callable);

    /**
     * Submits a runnable.
     */
    ListenableFuture submitRunnable(Runnable runnable);

    @Override
    default Future submit(Runnable task, Object result) {
        // The argument order is swapped here: submitTask takes the result first and the task
        // second.
        return submitTask(result, task);
    }

    @Override
    default Future submit(Callable task) {
        return submitCallable(task);
    }

    @Override
    default Future submit(Runnable task) {
        return submitRunnable(task);
    }
}
