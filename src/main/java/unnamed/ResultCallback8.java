/*
 * Kotlin one-argument callback whose behaviour is picked by kind. Kind 0 removes a pending
 * callback from a held handler. Kind 1 passes the value to a consumer and adds it to an optional
 * table. Any other kind binds the value, as a StorageHandle, with stored args. Every kind returns
 * Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResultCallback8 implements Function1 {
   public final int kind;
   public final Object first;
   public final Object second;

   public ResultCallback8(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
      case 0:
         ((HandlerHolder)this.first).handler.removeCallbacks((PendingRemoval)this.second);
         return Unit.INSTANCE;
      case 1:
         Consumer consumer = (Consumer)this.first;
         HashTable table = (HashTable)this.second;
         consumer.accept(value);
         // A null table only skips the recording step.
         if (table != null) {
            table.add(value);
         }

         return Unit.INSTANCE;
      default:
         ReceiverHolder holder = (ReceiverHolder)this.first;
         BindingArgs args = (BindingArgs)this.second;
         StorageHandle storage = (StorageHandle)value;
         holder.receiver.bind(storage, args);
         return Unit.INSTANCE;
      }
   }
}
