/*
 * Coroutine context element that suspends a caller by wrapping its continuation in a cancellable
 * one. It queues that continuation, together with a block, in a resumable queue bound to the
 * dispatcher. The get, minusKey, plus and fold methods defer to the Element2 default
 * implementations. Cancelling the caller disposes the handle the queue returned, and fail on a
 * queued entry resumes its continuation with a failure.
 */
package unnamed;


import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposeOnCancel;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function2;

public final class ContinuationContext implements CoroutineTask {
    public final CoroutineDispatcher dispatcher;
    public final ResumableQueue<ContinuationEntry<?>> continuations;

    public ContinuationContext(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.continuations = new ResumableQueue<>();
    }

    @Nullable
    @Override
    public <E extends CoroutineContext.Element2> E get(@NotNull CoroutineContext.Key<E> key) {
        return CoroutineContext.Element2.DefaultImpls.get(this, key);
    }

    @Override
    @NotNull
    public CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
        return CoroutineContext.Element2.DefaultImpls.minusKey(this, key);
    }

    @Override
    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        return CoroutineContext.Element2.DefaultImpls.plus(this, context);
    }

    @Nullable
    @Override
    public Object execute(@NotNull Function1 block, @NotNull BaseContinuation continuation) {
        // Wraps the intercepted form of the caller's continuation, so resumption goes through the
        // caller's interceptor.
        CancellableContinuation cancellableContinuation = new CancellableContinuation<>(1,
                IntrinsicsUtils.intercepted(continuation));
        cancellableContinuation.initCancellability();
        ContinuationEntry entry = new ContinuationEntry<>(0);
        entry.continuation = cancellableContinuation;
        entry.block = block;
        CoroutineDispatcher dispatcher = this.dispatcher;
        // The queue returns a handle for the entry. The DisposeOnCancel registered next disposes
        // that handle when the continuation is cancelled.
        Cancelable handle = continuations.add(entry, dispatcher);
        cancellableContinuation.invokeOnCancellation(new DisposeOnCancel(handle));
        // getResult returns the suspension marker unless the continuation has already completed.
        // In that case the value, or the thrown failure, comes back directly.
        return cancellableContinuation.getResult();
    }

    /**
     * Queue node that pairs a block taking a Long with the continuation waiting for its result.
     */
    public static final class ContinuationEntry<R> extends ResumableQueue.ResumableNode {

        public Function1<? super Long, ? extends R> block;
        public CancellableContinuation continuation;

        // not meant to be called
        public ContinuationEntry() {
            throw null;
        }

        public ContinuationEntry(int marker) {
        }

        /**
         * After clear drops both references, a later fail finds no continuation and does nothing.
         */
        @Override
        public void clear() {
            block = null;
            continuation = null;
        }

        @Override
        public void fail(@NotNull Throwable cause) {
            if (continuation != null) {
                continuation.resumeWith(ResultValue.constructor_impl(ResultFactory.createFailure(cause)));
            }
        }
    }

    @Override
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element2, ? extends R> operation) {
        return CoroutineContext.Element2.DefaultImpls.fold(this, initial, operation);
    }
}
