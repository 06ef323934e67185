/*
 * Awaits a ListenableFuture from a coroutine. A future that is already done is read straight away.
 * Otherwise the coroutine suspends until FutureResumer resumes it, and cancelling the coroutine
 * runs CancelFutureHandler with the work and the future.
 */
package unnamed;


import kotlinx.coroutines.CancellableContinuation;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;

public final class FutureAwaiter {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        LogTagHelper.truncateTag("WorkerWrapper");
    }

    public static final Object await(ListenableFuture future, androidx.work.b work, ArityContinuation continuation) {
        try {
            if (future.isDone()) {
                boolean interrupted = false;
                // get on a done future does not block, but it is retried after an interrupt. The
                // interrupt flag is set again afterwards, so it is neither lost nor able to abort
                // the read.
                while (true) {
                    Object object;
                    try {
                        object = future.get();
                    }
                    catch (InterruptedException interruptedException) {
                        interrupted = true;
                        continue;
                    }
                    catch (Throwable throwable) {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        throw throwable;
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return object;
                }
            }
        }
        catch (ExecutionException executionException) {
            Throwable cause = executionException.getCause();
            // The cause is thrown instead of the ExecutionException wrapper, so callers see the
            // future's own failure.
            throw sneakyThrow(cause);
        }
        CancellableContinuation cancellableContinuation = new CancellableContinuation<>(1, IntrinsicsUtils.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // ImmediateExecutor runs the resumer on whichever thread completes the future.
        future.addListener(new FutureResumer<>(future, cancellableContinuation), ImmediateExecutor.INSTANCE);
        // The handler is registered after the listener, so a cancelled coroutine can pass the
        // cancellation on to the work and the future.
        cancellableContinuation.invokeOnCancellation(new CancelFutureHandler(work, future));
        Object result = cancellableContinuation.getResult();
        CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
        return result;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
