package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NonCancellableJob extends ContextElement implements ParentJob {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob(ParentJob.Key.INSTANCE);

    public NonCancellableJob(CoroutineContext.Key key) {
        super(key);
    }

    @Override // unnamed.ParentJob
    public ElementIterable<ParentJob> getChildren() {
        return EmptyChildren.INSTANCE;
    }

    @Override // unnamed.ParentJob
    public boolean isActive() {
        return true;
    }

    @Override // unnamed.ParentJob
    public boolean isCancelled() {
        return false;
    }

    @Override // unnamed.ParentJob
    public boolean isCompletedExceptionally() {
        return false;
    }

    @Override // unnamed.ParentJob
    @ExperimentalCoroutinesApi
    public CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    @Override // unnamed.ParentJob
    @ExperimentalCoroutinesApi
    public NonDisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> handler) {
        return NonCancellableHandles.INSTANCE;
    }

    @Override // unnamed.ParentJob
    @ExperimentalCoroutinesApi
    public NonDisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionHandler handler) {
        return NonCancellableHandles.INSTANCE;
    }

    @Override // unnamed.ParentJob
    @ExperimentalCoroutinesApi
    public boolean start() {
        return false;
    }

    @Override // unnamed.ParentJob
    @ExperimentalCoroutinesApi
    public void cancel(CancellationException cause) {
    }

    @Override // unnamed.ParentJob
    @ExperimentalCoroutinesApi
    public ChildHandle attachChild(ChildJob child) {
        return NonCancellableHandles.INSTANCE;
    }

    @Override
    public String toString() {
        return "NonCancellable";
    }
}
