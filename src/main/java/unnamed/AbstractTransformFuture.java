/*
 * A future whose value is derived from another future. run reads the finished input, passes its
 * value and the stored function to the subclass's doTransform, and gives the outcome to setResult.
 * If the input was cancelled or failed, that state is copied onto this future instead, and a
 * throwing transform becomes this future's exception. run clears inputFuture before doing any
 * work, so only the first call does anything. afterDone drops both references once this future
 * completes, and pendingToString describes them while it is still pending.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class AbstractTransformFuture extends DefaultTaskExecutor implements Runnable {
    public static final int NO_FLAGS;

    public ListenableFuture inputFuture;

    public Object function;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Computes the output from the function and the input's value; any Throwable it throws becomes
     * this future's exception rather than escaping run.
     */
    public abstract Object doTransform(Object function, Object input) throws Exception;

    /**
     * Receives doTransform's return value, and only when the transform returned normally.
     */
    public abstract void setResult(Object result);

    public AbstractTransformFuture(ListenableFuture composableTask, Object transformFunction) {
        // A null input fails here with NullPointerException; a null function is accepted, but run
        // then does nothing.
        inputFuture = Objects.requireNonNull(composableTask);
        function = transformFunction;
    }

    @Override
    public final void afterDone() {
        // The input is handed on before the references are dropped, while it is still reachable.
        propagateCancellationTo(inputFuture);
        // With both fields null, a later run call returns at once and pendingToString reports
        // nothing.
        inputFuture = null;
        function = null;
    }

    @Override
    public final String pendingToString() {
        String inputFutureString;
        // Each field is read once into a local, so the null check and the use see the same value
        // even if run or afterDone clears the field in between.
        ListenableFuture composableTask = inputFuture;
        Object localFunction = function;
        String pendingToString = super.pendingToString();
        if (composableTask != null) {
            String valueOf = String.valueOf(composableTask);
            inputFutureString = new StringBuilder(valueOf.length() + 16).append("inputFuture=[").append(valueOf).append("], ").toString();
        } else {
            inputFutureString = "";
        }
        if (localFunction != null) {
            String valueOf2 = String.valueOf(localFunction);
            // When a function is present, the superclass's pending text is left out of the result.
            return new StringBuilder(valueOf2.length() + 10 + inputFutureString.length()).append(inputFutureString).append("function=[").append(valueOf2).append("]").toString();
        } else if (pendingToString != null) {
            return String.valueOf(inputFutureString).concat(pendingToString);
        } else {
            // Returns null only when there is neither a function nor any pending text from the
            // superclass.
            return null;
        }
    }

    @Override
    public final void run() {
        Object sourceResult;
        ListenableFuture composableTask = inputFuture;
        Object localFunction = function;
        // Does nothing if already cancelled, already run (input cleared) or released by afterDone.
        if (!(isCancelled() | (composableTask == null)) && localFunction != null) {
            // Cleared before any work, so a second run call sees null and returns.
            inputFuture = null;
            if (!composableTask.isCancelled()) {
                try {
                    // getDone requires a completed input; if the input is not done it throws
                    // IllegalStateException, which the Exception branch below turns into this
                    // future's failure.
                    sourceResult = com.google.common.util.concurrent.Futures.getDone(composableTask);
                } catch (CancellationException e2) {
                    cancel(false);
                    return;
                } catch (ExecutionException e3) {
                    // The wrapper is unwrapped so the input's own failure cause is the one
                    // reported.
                    setException(e3.getCause());
                    return;
                } catch (Exception e4) {
                    setException(e4);
                    return;
                } catch (Error e5) {
                    setException(e5);
                    return;
                }
            } else {
                // A cancelled input is adopted through setFuture instead of being read, so this
                // future takes on the input's cancelled state.
                setFuture(composableTask);
                return;
            }
            Object doTransform;
            try {
                doTransform = doTransform(localFunction, sourceResult);
            } catch (Throwable th) {
                try {
                    if (th instanceof InterruptedException) {
                        // Restores the thread's interrupt flag, which catching
                        // InterruptedException would otherwise lose.
                        Thread.currentThread().interrupt();
                    }
                    setException(th);
                    return;
                } finally {
                    // The function is released even when the transform fails.
                    function = null;
                }
            }
            function = null;
            setResult(doTransform);
        }
    }
}
