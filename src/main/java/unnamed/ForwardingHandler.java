package unnamed;


import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;
public final class ForwardingHandler<E> implements IndexedCallback {
    public final CancellableContinuation<Result<? extends E>> delegate;

    public ForwardingHandler(CancellableContinuation<? super Result<? extends E>> cancellableContinuation) {
        // Cast through the raw type because the parameter's wildcard type differs from the
        // field's; unchecked at runtime.
        delegate = (CancellableContinuation<Result<? extends E>>) (CancellableContinuation) cancellableContinuation;
    }

    @Override
    public final void onResult(Outcome<?> outcome, int i) {
        delegate.handle(outcome, i);
    }
}
