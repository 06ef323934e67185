/*
 * Holds the state of a suspended call to PoolConnectionHandle.beginTransaction so the call can
 * resume where it stopped.
 */
package unnamed;

@ContinuationMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = {543}, m = "beginTransaction")
public final class BeginTransactionContinuation extends SuspendContinuation2 {
   // These fields hold values kept across the suspension point.
   Object savedState0;
   Object savedState1;
   Object savedState2;

   int label;
   Object result;
   final PoolConnectionHandle connectionPool;

   public BeginTransactionContinuation(PoolConnectionHandle connectionPool, SuspendCallback<? super BeginTransactionContinuation> continuation) {
      super(continuation);
      this.connectionPool = connectionPool;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label marks this as a resumption, so beginTransaction continues
      // with this object instead of starting afresh.
      label |= 0x80000000;
      return connectionPool.beginTransaction(null, this);
   }
}
