/*
 * Immutable holder that passes a WorkManager WorkDatabase reference to the code that needs it.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseHolder {
   public final WorkDatabase workDatabase;

   public WorkDatabaseHolder(WorkDatabase workDatabase) {
      this.workDatabase = workDatabase;
   }
}
