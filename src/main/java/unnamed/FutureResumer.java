/*
 * Bridges a Guava ListenableFuture to a Kotlin coroutine continuation; run is meant to execute
 * once the future has finished. A cancelled future cancels the continuation, a failed one resumes
 * it with the failure cause, and otherwise it resumes with the value.
 */
package unnamed;


import kotlinx.coroutines.CancellableContinuation;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;

public final class FutureResumer<R> implements Runnable {
    public final ListenableFuture<R> future;
    public final CancellableContinuation<R> continuation;

    public FutureResumer(ListenableFuture future, CancellableContinuation continuation) {
        this.future = future;
        this.continuation = continuation;
    }

    @Override // java.lang.Runnable
    public void run() {
        ListenableFuture<R> listenableFuture = this.future;
        // get on a cancelled future would throw CancellationException, so the continuation is
        // cancelled with a null cause instead.
        if (listenableFuture.isCancelled()) {
            this.continuation.cancel(null);
            return;
        }
        // Waits for the result through interrupts and restores the interrupt flag afterwards
        boolean interrupted = false;
        R r;
        // get is retried after each interrupt; the interrupt flag is set again on every exit path,
        // so callers on this thread still see the interrupt.
        while (true) {
            try {
                r = listenableFuture.get();
                break;
            } catch (InterruptedException ignored) {
                interrupted = true;
            } catch (ExecutionException e) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                Throwable cause = e.getCause();
                // The ExecutionException is unwrapped, so the continuation sees the future's own
                // exception.
                this.continuation.resumeWith(ResultFactory.constructor_impl(new ResultFactory.Failure(cause)));
                return;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        this.continuation.resumeWith(ResultFactory.constructor_impl(r));
    }
}
