/*
 * Continuation for the suspending transaction method of SupportSQLitePooledConnection, keeping
 * saved locals, resume label and result across a suspension.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "androidx.room.driver.SupportSQLitePooledConnection",
   f = "SupportSQLiteConnectionPool.android.kt",
   l = {83},
   m = "transaction"
)
public final class TransactionContinuation<R> extends BaseContinuation {
   Object local0;
   Object local1;
   int label;
   Object result;
   final SupportSQLitePooledConnection owner;

   public TransactionContinuation(SupportSQLitePooledConnection connection, Continuation<? super TransactionContinuation> continuation) {
      super((Continuation) continuation);
      this.owner = connection;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit lets transaction recognize this object as its resumed continuation
      // and continue at the stored label.
      this.label |= Integer.MIN_VALUE;
      return this.owner.transaction(null, null, this);
   }
}
