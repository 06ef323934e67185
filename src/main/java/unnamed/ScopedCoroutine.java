/*
 * Coroutine whose body starts only when runBlock is called. The constructor wraps the block into a
 * continuation bound to this coroutine, and runBlock resumes it with Unit through its interceptor.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ScopedCoroutine extends AbstractCoroutine {
    public final Continuation<Unit> continuation;

    public ScopedCoroutine(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(context, false);

        this.continuation = IntrinsicsUtils.createContinuation(block, this, this);
    }

    @Override
    public final void runBlock() {
        try {
            Continuation<Unit> cont = this.continuation;
            try {
                DispatchedResume.resumeCancellable(IntrinsicsUtils.intercept(cont), ResultFactory.constructor_impl(Unit.VALUE));
            } catch (Throwable t) {
                if (t instanceof DispatcherException) {
                    t = ((DispatcherException) t).getCause();
                }
                Object failureResult = ResultFactory.constructor_impl(ResultFailure.of(t));
                resumeWith(failureResult);
                throw t;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The generic cast lets any Throwable, including a checked one, escape a method that declares
     * none. The cast is erased, so nothing is checked at run time.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
