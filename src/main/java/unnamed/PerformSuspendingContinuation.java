/*
 * Continuation that holds a suspending database call's locals and label across suspension points.
 * invokeSuspend stores the incoming result, sets the sign bit of label, and re-enters
 * DBUtil.performTransactionSuspending with this continuation.
 */
package unnamed;

@DebugInfo(c = "androidx.room.util.DBUtil__DBUtil_androidKt", f = "DBUtil.android.kt", l = {245, 247, 247}, m = "performSuspending")
public final class PerformSuspendingContinuation<R> extends SuspendContinuation2 {
   Object database;
   Object block;
   boolean isReadOnly;
   boolean inTransaction;
   int label;
   Object result;

   public PerformSuspendingContinuation(Continuation<? super PerformSuspendingContinuation> completion) {
      super((Continuation)completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      result = $result;
      label |= Integer.MIN_VALUE;
      return DBUtil.performTransactionSuspending(null, false, false, null, this);
   }
}
