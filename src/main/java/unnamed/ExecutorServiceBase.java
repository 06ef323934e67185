/*
 * An executor service whose newTaskFor always creates a ComposableFutureTask. Because of that,
 * every submit variant can cast what AbstractExecutorService.submit returns to ListenableFuture.
 * close shuts the service down and blocks until it terminates, but leaves the common fork-join
 * pool untouched.
 */
package unnamed;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * 基于 AbstractExecutorService 的执行器，
 * 提交的任务以 ComposableTask 返回，
 * 关闭时等待所有任务结束。
 */
public abstract class ExecutorServiceBase extends AbstractExecutorService implements ExecutorApi, AutoCloseable {
    @Override
    public final Future submit(Runnable command, Object result) {
        // This cast holds only while newTaskFor keeps producing ComposableFutureTask, which must
        // be a ListenableFuture; the same applies to every submit method here.
        return (ListenableFuture)super.submit(command, result);
    }

    @Override
    public final Future submit(Callable task) {
        return (ListenableFuture)super.submit(task);
    }

    @Override
    public final Future submit(Runnable command) {
        return (ListenableFuture)super.submit(command);
    }

    @Override
    public final ListenableFuture submitTask(Object result, Runnable command) {
        // This behaves like submit(command, result), with the argument order reversed.
        return (ListenableFuture)super.submit(command, result);
    }

    @Override
    public final ListenableFuture submitCallable(Callable task) {
        return (ListenableFuture)super.submit(task);
    }

    @Override
    public final ListenableFuture submitRunnable(Runnable command) {
        return (ListenableFuture)super.submit(command);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new ComposableFutureTask(callable);
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        // The runnable is adapted with Executors.callable, so the future yields the given value
        // once the runnable completes.
        return new ComposableFutureTask(Executors.callable(runnable, value));
    }

    @Override
    public final void close() {
        // The common pool is skipped because it can't be shut down.
        if ((Object) this != ForkJoinPool.commonPool()) {
            // Closing requires the instance to be a ManagedExecutorService, or this cast throws
            // ClassCastException.
            ManagedExecutorService service = (ManagedExecutorService) this;
            boolean terminated = service.isTerminated();
            if (!terminated) {
                service.shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // The wait repeats in one-day rounds until termination, and an interrupt
                        // never ends the loop.
                        terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException ignored) {
                        // On the first interruption the running tasks are cancelled; the interrupt is restored afterwards.
                        if (!interrupted) {
                            service.shutdownNow();
                            interrupted = true;
                        }
                    }
                }

                // The caught InterruptedException cleared the thread's interrupt status, so it is
                // set again for callers to see after close returns.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }

    }
}
