package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Future;

/**
 * The project's base future: Guava's AbstractFuture, plus the hand-on of a cancellation to the
 * future it was waiting for.
 */
public abstract class AbstractDefaultExecutor<V> extends AbstractFuture<V> {
    public static final int DEFAULT_FLAGS = 0;

    /** Cancels related when this future was cancelled, passing on whether it was interrupted. */
    public final void propagateCancellationTo(Future<?> related) {
        if (related != null && isCancelled()) {
            related.cancel(wasInterrupted());
        }
    }

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(com.google.common.util.concurrent.ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }

    @Override
    public void afterDone() {
    }

    @Override
    public String pendingToString() {
        return super.pendingToString();
    }
}
