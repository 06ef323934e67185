/*
 * Suspension state for a call to ConnectionPool.endTransaction(false, ...). When resumed,
 * invokeSuspend stores the incoming result, sets the sign bit of label, and calls endTransaction
 * again with itself as the continuation. The other state fields and flag are not touched here.
 */
package unnamed;


import okhttp3.ConnectionPool;
@CoroutineDebugMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = {543}, m = "endTransaction")
public final class EndTransactionContinuation extends SuspendContinuation2 {
    int label;
    Object result;
    final ConnectionPool pool;

    Object state0;
    Object state1;

    boolean flag;

    public EndTransactionContinuation(ConnectionPool pool, Continuation<? super EndTransactionContinuation> continuation) {
        super((Continuation) continuation);
        this.pool = pool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.pool.endTransaction(false, this);
    }
}
