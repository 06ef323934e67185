/*
 * Runs one of two jobs chosen by kind and returns Unit.INSTANCE. Kind 0 runs a database
 * transaction for a work request id and then schedules work. Any other kind feeds every occupied
 * slot of a hash table to a consumer. target and argument are cast according to kind, so a
 * mismatched pair fails with ClassCastException.
 */
package unnamed;


import androidx.work.impl.WorkRequestHolder;
import androidx.work.impl.WorkDatabase;
import kotlin.Unit;

public final class DatabaseTask implements ResultProvider {
   public final int kind;
   public final Object target;
   public final Object argument;

   public DatabaseTask(Object tar, Object arg, int kind) {
      this.kind = kind;
      this.target = tar;
      this.argument = arg;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            WorkRequestHolder holder = (WorkRequestHolder) target;
            String id = (String) argument;
            WorkDatabase database = holder.database;
            // scheduleWork is called only after database.p returns.
            database.p(new TransactionTask(database, 0, id, holder));
            WorkConstants.scheduleWork(holder.configuration, database, holder.schedulers);
            return Unit.INSTANCE;
         }
         default: {
            HashTable table = (HashTable) target;
            ElementConsumer consumer = (ElementConsumer) argument;
            Object[] elements = table.elements;
            long[] metadata = table.metadata;
            // Each long in metadata is a group of eight one-byte slot codes. Groups 0 through
            // lastGroup are visited, which leaves the final word of the array unread.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
               int group = 0;
               while (true) {
                  long slots = metadata[group];
                  // skip groups in which no slot is occupied
                  if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                     // Every group before the last has 8 slots and the last has 7. For group 2
                     // with lastGroup 2, ~0 is -1, and -1 >>> 31 gives 1, so the count is 8 - 1 =
                     // 7. For group 1, ~(-1) is 0, which gives 8.
                     int slotCount = 8 - (~(group - lastGroup) >>> 31);
                     for (int slot = 0; slot < slotCount; slot++) {
                        // A low byte below 128 has its top bit clear, which marks an occupied slot
                        // whose element sits at index group * 8 + slot. Shifting right by 8 then
                        // brings the next slot's byte down.
                        if ((0xffL & slots) < 128L) {
                           consumer.accept(elements[(group << 3) + slot]);
                        }
                        slots >>= 8;
                     }
                     // Only the last group has fewer than 8 slots, so this ends the scan after it.
                     if (slotCount != 8) {
                        break;
                     }
                  }
                  if (group == lastGroup) {
                     break;
                  }
                  group++;
               }
            }
            return Unit.INSTANCE;
         }
      }
   }
}
