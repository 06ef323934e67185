/*
 * Continuation singleton with the empty coroutine context whose resumeWith ignores every result,
 * so a value or a failure passed to it is discarded.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
public final class EmptyContinuation implements Continuation<Object> {
    public static final EmptyContinuation instance;
    public static final EmptyCoroutineContext emptyContext;

    static {
        EmptyContinuation emptyContinuation = new EmptyContinuation();
        instance = emptyContinuation;
        emptyContext = EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final CoroutineContext getContext() {
        return emptyContext;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
