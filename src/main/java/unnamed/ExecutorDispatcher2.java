/*
 * Runs coroutine work on a wrapped Executor. dispatch hands runnables to execute, and the two
 * delay methods use the executor's own scheduler when it is a ScheduledExecutorService, otherwise
 * Coroutines.DefaultDelay. A RejectedExecutionException from execute or schedule becomes a
 * CancellationException, with the rejection as its cause, that cancels the ParentJob in the
 * dispatch context if there is one. After that, a rejected dispatch still runs on
 * BackgroundScheduler.INSTANCE and a rejected delay falls through to the default delay. Two
 * instances are equal when they wrap the same executor object.
 */
package unnamed;


import kotlinx.coroutines.ParentJob;
import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher2 extends ExecutorDispatcherBase implements Titled {
    public final Executor executor;

    /**
     * For a ScheduledThreadPoolExecutor, invokes the method held in
     * ExecutorReflection.removeOnCancelMethod with true. For other executor types, or when that
     * field is null, nothing is invoked. Any Throwable from the reflective call is swallowed, so
     * it cannot make construction fail.
     */
    public ExecutorDispatcher2(Executor executor2) {
        this.executor = executor2;
        Method removeOnCancelMethod = ExecutorReflection.removeOnCancelMethod;
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
            if (executor2 instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor2;
            } else {
                scheduledThreadPoolExecutor = null;
            }
            if (scheduledThreadPoolExecutor != null) {
                Method removeOnCancelPolicyMethod2 = ExecutorReflection.removeOnCancelMethod;
                if (removeOnCancelPolicyMethod2 != null) {
                    removeOnCancelPolicyMethod2.invoke(scheduledThreadPoolExecutor, new Object[]{Boolean.TRUE});
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Returns a ScheduledFutureHandle around the executor's own ScheduledFuture when scheduling
     * succeeds. For a plain Executor, or after a rejected schedule has cancelled the parent job,
     * the same delay, runnable and context go to Coroutines.DefaultDelay, and its handle is
     * returned.
     */
    @Override
    public final ChildHandleBase scheduleDelayedTask(long delayMillis, Runnable runnable, DispatchContext dispatchContext) {
        Executor executor2 = this.executor;
        ScheduledFuture scheduledFuture = null;
        ScheduledExecutorService scheduledExecutorService;
        if (executor2 instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor2;
        } else {
            scheduledExecutorService = null;
        }
        if (scheduledExecutorService != null) {
            try {
                scheduledFuture = scheduledExecutorService.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                ParentJob parentJob = dispatchContext.get(ParentJob.Key.INSTANCE);
                if (parentJob != null) {
                    parentJob.cancel(cancellationException);
                }
            }
        }
        if (scheduledFuture != null) {
            return new ScheduledFutureHandle(scheduledFuture);
        }
        return Coroutines.DefaultDelay.scheduleDelayedTask(delayMillis, runnable, dispatchContext);
    }

    /**
     * Executes the runnable directly on the wrapped executor. If the executor rejects it, the
     * parent job in the context is cancelled first and the runnable is then handed to
     * BackgroundScheduler.INSTANCE, so it is not lost.
     */
    @Override
    public final void dispatch(DispatchContext dispatchContext, Runnable runnable) {
        try {
            this.executor.execute(runnable);
            return;
        } catch (RejectedExecutionException e) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            ParentJob parentJob = dispatchContext.get(ParentJob.Key.INSTANCE);
            if (parentJob != null) {
                parentJob.cancel(cancellationException);
            }
            SchedulerDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
            BackgroundScheduler.INSTANCE.dispatch(dispatchContext, runnable);
            return;
        }
    }

    /**
     * Only an ExecutorService is shut down, and ExecutorService.shutdown stops new submissions but
     * lets tasks already submitted run. Any other Executor type is left untouched.
     */
    @Override
    public final void close() {
        ExecutorService executorService;
        Executor executor2 = this.executor;
        if (executor2 instanceof ExecutorService) {
            executorService = (ExecutorService) executor2;
        } else {
            executorService = null;
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Compares executors by reference rather than equals, so two dispatchers wrapping the same
     * instance are equal. hashCode uses the identity hash to stay consistent with this.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ExecutorDispatcher2) && ((ExecutorDispatcher2) obj).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    /**
     * Schedules a ResumeRunnable for the continuation on the executor's scheduler. On success, it
     * sets a FutureCancelHandler wrapping the ScheduledFuture as the continuation's cancel
     * handler. Without a ScheduledExecutorService, or after a rejection has cancelled the parent
     * job found in continuation.context, the wait goes to Coroutines.DefaultDelay.
     */
    @Override
    public final void scheduleResumeAfterDelay(long delayMillis, PendingContinuation continuation) {
        Executor executor2 = this.executor;
        ScheduledFuture scheduledFuture = null;
        ScheduledExecutorService scheduledExecutorService;
        if (executor2 instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor2;
        } else {
            scheduledExecutorService = null;
        }
        if (scheduledExecutorService != null) {
            ResumeRunnable resumeRunnable = new ResumeRunnable(this, continuation);
            DispatchContext dispatchContext = continuation.context;
            try {
                scheduledFuture = scheduledExecutorService.schedule(resumeRunnable, delayMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                ParentJob parentJob = dispatchContext.get(ParentJob.Key.INSTANCE);
                if (parentJob != null) {
                    parentJob.cancel(cancellationException);
                }
            }
        }
        if (scheduledFuture != null) {
            continuation.setCancelHandler(new FutureCancelHandler(scheduledFuture));
            // Returning here matters: falling through would schedule the same continuation a
            // second time through DefaultDelay.
            return;
        }
        Coroutines.DefaultDelay.scheduleResumeAfterDelay(delayMillis, continuation);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
