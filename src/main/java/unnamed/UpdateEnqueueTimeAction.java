/*
 * Function that, given a WorkDatabase2, writes the stored enqueue time into last_enqueue_time of
 * the workspec row with the stored id.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UpdateEnqueueTimeAction implements Function1 {
   public final long enqueueTime;
   public final String workSpecId;

   public UpdateEnqueueTimeAction(long enqueueTime, String workSpecId) {
      this.enqueueTime = enqueueTime;
      this.workSpecId = workSpecId;
   }

   @Override
   public final Object invoke(Object arg) {
      try {
         long enqueueTime = this.enqueueTime;
         String workSpecId = this.workSpecId;
         WorkDatabase2 database = (WorkDatabase2)arg;
         // getClass throws NullPointerException if the argument is null, before any statement is
         // prepared.
         database.getClass();

         Closeable2 statement = database.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");

         try {
            // Bind indexes start at 1: index 1 is the time and index 2 is the id, matching the two
            // placeholders in order.
            statement.bindLong(1, enqueueTime);
            statement.bindText(2, workSpecId);
            statement.step();
         } finally {
            // The statement is closed in finally, so it is released even when binding or step
            // throws.
            statement.close();
         }

         return Unit.INSTANCE;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at runtime, so the original throwable, checked or
      // not, propagates unwrapped.
      throw (T) thrown;
   }
}
