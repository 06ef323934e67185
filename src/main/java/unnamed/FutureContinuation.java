/*
 * Runnable that passes a completed future's outcome to a cancellable continuation. A cancelled
 * future cancels the continuation, a value resumes it with success, and an ExecutionException
 * resumes it with a failure.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureContinuation<T> implements Runnable {
    public final i64<T> future;
    public final cg0 continuation;

    public FutureContinuation(i64 listenableFuture, cg0 cancellableContinuation) {
        this.future = listenableFuture;
        this.continuation = cancellableContinuation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Future listenableFuture = this.future;
        boolean isCancelled = listenableFuture.isCancelled();
        cg0 cancellableContinuation = this.continuation;
        if (isCancelled) {
            cancellableContinuation.n(null);
            return;
        }
        try {
            cancellableContinuation.resumeWith(ResultFactory.constructor_impl(FutureValues.getValue(listenableFuture)));
        } catch (ExecutionException e) {
            // The cause is unwrapped so the continuation sees the original exception rather than
            // the ExecutionException wrapper.
            Throwable th = e.getCause();
            cancellableContinuation.resumeWith(ResultFactory.constructor_impl(new ResultFactory.Failure(th)));
        }
    }
}
