/*
 * A coroutine job that is always active and never completes or cancels. It has no children,
 * ignores cancel, and never runs any handler it is given; it returns a shared no-op handle
 * instead. One INSTANCE is keyed by ParentJob.Key, so it takes the job slot in any context it is
 * added to.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.sequences.Sequence;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ParentJob;

public final class NonCancellableJob extends ContextElement implements ParentJob {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(ParentJob.Key.INSTANCE);

    public NonCancellableJob(CoroutineContext.Key key) {
        super(key);
    }

    @Override // ParentJob
    public Sequence<ParentJob> getChildren() {
        return EmptyChildren.INSTANCE;
    }

    @Override // ParentJob
    public boolean isActive() {
        return true;
    }

    @Override // ParentJob
    public boolean isCancelled() {
        return false;
    }

    @Override // ParentJob
    public boolean isCompletedExceptionally() {
        return false;
    }

    @Override // ParentJob
    @ExperimentalCoroutinesApi
    public CancellationException getCancellationException() {
        // The job never cancels or completes, so there is no exception to return and calling this
        // always throws.
        throw new IllegalStateException("This job is always active");
    }

    @Override // ParentJob
    @ExperimentalCoroutinesApi
    public NonDisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> handler) {
        // The handler is neither stored nor called, because completion never happens.
        return NonCancellableHandles.INSTANCE;
    }

    @Override // ParentJob
    @ExperimentalCoroutinesApi
    public NonDisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        return NonCancellableHandles.INSTANCE;
    }

    @Override // ParentJob
    @ExperimentalCoroutinesApi
    public boolean start() {
        // Returns false because there is nothing to start.
        return false;
    }

    /**
     * A no-op, so this job stays active after any cancel call.
     */
    @Override // ParentJob
    @ExperimentalCoroutinesApi
    public void cancel(CancellationException cause) {
    }

    @Override // ParentJob
    @ExperimentalCoroutinesApi
    public ChildHandle attachChild(ChildJob child) {
        // The child is not tracked, so cancellation never flows from this job to it.
        return NonCancellableHandles.INSTANCE;
    }

    @Override
    public String toString() {
        return "NonCancellable";
    }
}
