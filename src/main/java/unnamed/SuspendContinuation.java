/*
 * Continuation step that calls ResultFailure.throwOnFailure on the incoming result and then
 * returns that same result unchanged.
 */
package unnamed;

public final class SuspendContinuation extends SuspendContinuation2 {
    public SuspendContinuation(p11<Object> continuation, k21 context) {
        super(continuation, context);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultFailure.throwOnFailure(result);
        return result;
    }
}
