/*
 * A scoped job that treats a child's IgnoredCancellation as handled without cancelling itself; any
 * other cause cancels it through cancelWith.
 */
package unnamed;

public final class ContinuationWrapper<T> extends ScopedJob<T> {
    public ContinuationWrapper(p11 continuation, k21 coroutineContext) {
        super(continuation, coroutineContext);
    }

    @Override
    public final boolean onChildCancelled(Throwable th) {
        if (th instanceof IgnoredCancellation) {
            return true;
        }
        return cancelWith(th);
    }
}
