/*
 * Hands out the next job id from a counter stored as a preference in the work database, advancing
 * the stored value and starting over when the read value falls outside 0 to maxJobId.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
  public final IdGeneratorHolder owner;
  public final int maxJobId;

  public NextJobIdCallable(IdGeneratorHolder owner, int maxJobId) {
    this.owner = owner;
    this.maxJobId = maxJobId;
  }

  @Override
  public final Object call() {
    IdGeneratorHolder ig = owner;
    WorkDatabase workDatabase = (WorkDatabase) ig.database;
    Long id = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id");
    int nextId = id == null ? 0 : id.intValue();
    // At Integer.MAX_VALUE the stored successor wraps to 0 instead of overflowing.
    int newNextId = nextId == Integer.MAX_VALUE ? 0 : nextId + 1;
    workDatabase.preferenceDao().insertPreference(new PreferenceEntity("next_job_scheduler_id", (long) newNextId));
    // Out of range, e.g. nextId 51 with maxJobId 50, returns 0 and stores 1 as the next id.
    if (nextId < 0 || nextId > maxJobId) {
      workDatabase.preferenceDao().insertPreference(new PreferenceEntity("next_job_scheduler_id", 1L));
      nextId = 0;
    }
    return nextId;
  }
}
