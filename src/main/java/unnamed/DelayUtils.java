/*
 * Suspends a coroutine for a number of milliseconds by handing a cancellable task to a delay
 * scheduler taken from the task's context.
 */
package unnamed;


import kotlinx.coroutines.scheduling.TaskContext;
import kotlin.Unit;
public final class DelayUtils {
    // Suspends for the given time; returns COROUTINE_SUSPENDED while still waiting.
    public static final Object delay(long timeMillis, SuspendContinuation2 continuation) {
        // Zero or negative delays finish at once without suspending.
        if (timeMillis <= 0) {
            return Unit.INSTANCE;
        }
        CancellableTask cancellableTask = new CancellableTask<>(1, IntrinsicsUtils.intercepted(continuation));
        cancellableTask.initCancellability();
        // Long.MAX_VALUE is never handed to the scheduler for resumption.
        if (timeMillis < Long.MAX_VALUE) {
            getDelay(cancellableTask.context).scheduleResumeAfterDelay(timeMillis, cancellableTask);
        }
        Object result = cancellableTask.getResult();
        if (result == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses the context's TaskInterceptor element when it is a Titled, and
     * DefaultDispatcher.INSTANCE otherwise.
     */
    public static final Titled getDelay(TaskContext taskContext) {
        TaskContext.Element2 element2 = taskContext.get(TaskInterceptor.Key.INSTANCE);
        Titled titled = (Titled) (element2 instanceof Titled ? element2 : null);
        return titled != null ? titled : DefaultDispatcher.INSTANCE;
    }
}
