/*
 * Hands a finished CancellableContinuation's outcome to another continuation as a Result: a
 * failure if the task holds an exceptional result, otherwise its success value. When z is false it
 * resumes directly. When z is true it resumes the delegate of a DispatchedContinuation on the
 * current thread, inside that continuation's coroutine context.
 */
package unnamed;


import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
public final class CoroutineResumer {
    public static final void resumeWithResult(CancellableContinuation task, Continuation2 continuation, boolean z) {
        Object result;
        Object state = CancellableContinuation.STATE.get(task);
        Throwable exception = task.getExceptionalResult(state);
        if (exception != null) {
            result = ResultUtils.createFailure(exception);
        } else {
            result = ResultValue.constructor_impl(task.getSuccessfulResult(state));
        }
        if (!z) {
            continuation.resumeWith(result);
            return;
        }
        // With z true, the continuation must be a DispatchedContinuation, and its thread-context
        // elements are installed before the delegate runs.
        DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
        Continuation2 delegateContinuation = dispatched.continuation;
        Object contextState = dispatched.contextState;
        CoroutineContext context = delegateContinuation.getContext();
        Object oldValue = ThreadContextUtils.updateThreadContext(context, contextState);
        // The undispatched caller is tracked only when updating the context changed something.
        UndispatchedCoroutine undispatchedCoroutine = oldValue != ThreadContextUtils.NO_ELEMENTS ? CoroutineContextsKt.updateUndispatchedCaller(delegateContinuation, context, oldValue) : null;
        try {
            delegateContinuation.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // The saved context is restored on both normal and exceptional exits, unless an
            // UndispatchedCoroutine still holds its thread-local state.
            if (undispatchedCoroutine == null || undispatchedCoroutine.isThreadLocalCleared()) {
                ThreadContextUtils.restoreThreadContext(context, oldValue);
            }
            throw th;
        }
        if (undispatchedCoroutine != null && !undispatchedCoroutine.isThreadLocalCleared()) {
            return;
        }
        ThreadContextUtils.restoreThreadContext(context, oldValue);
    }
}
