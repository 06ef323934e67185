/*
 * Base for a coroutine that is also its own job and scope. The constructor attaches it to any
 * parent job found in the given context and stores that context with itself added. resumeWith
 * turns a Result into a completion state; a failure is wrapped in ExceptionalCompletion. It
 * returns early while children are still running, and otherwise hands the state to afterResume.
 * onResultDelivered later routes the final state to the onCancelled or onSuccess hook, which do
 * nothing unless a subclass overrides them.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.ParentJob;
public abstract class CoroutineBase<T> extends ChildJob implements Continuation<T>, ContextScope {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        super(active);
        // Must run before the context is built, so the parent link exists before this job can
        // complete.
        initParentJob(parentContext.get(ParentJob.Key.INSTANCE));
        // plus puts this object into the stored context, replacing any existing element that has
        // the same key.
        this.context = parentContext.plus(this);
    }

    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName() + " was cancelled";
    }

    @Override
    public final void propagateCancel(WrappedRuntimeException exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(this.context, exception);
    }

    @Override
    public final void onResultDelivered(Object state) {
        if (state instanceof ExceptionalCompletion) {
            ExceptionalCompletion ce = (ExceptionalCompletion) state;
            // The handled flag is read through the atomic field updater; only a stored value of 1
            // counts as handled.
            onCancelled(ce.cause, ExceptionalCompletion.handledUpdater.get(ce) == 1);
        } else {
            onSuccess((T) state);
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    public void onSuccess(T value) {
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = ResultFactory.exceptionOrNull_impl(result);
        // A failure starts out unhandled (false); a success is passed through as the raw result.
        Object state = makeCompletingOnce(exception == null ? result : new ExceptionalCompletion(exception, false));
        // While children are still running, the final delivery happens later, so nothing more is
        // done here.
        if (state == JobStates.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        afterResume(state);
    }

    @Override
    public final CoroutineContext getScopeContext() {
        return this.context;
    }
}
