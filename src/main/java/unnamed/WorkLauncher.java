/*
 * Sends start and stop requests to the executor as runnables instead of running them on the
 * caller's thread. Stop requests carry the held Processor, the token and the int.
 */
package unnamed;

import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;

public final class WorkLauncher {
  public final Processor workDatabase;
  public final DispatcherProvider taskExecutor;

  public WorkLauncher(Processor workDatabase, DispatcherProvider taskExecutor) {
    this.workDatabase = workDatabase;
    this.taskExecutor = taskExecutor;
  }

  public final void startWork(ReferenceHolder token, WorkerParameters.a extras) {
    taskExecutor.execute2(new WorkStartRunnable(this, token, extras));
  }

  public final void stopWork(ReferenceHolder token, int i) {
    // Passes false and the int unchanged to the stop runnable.
    taskExecutor.execute2(new StopWorkRunnable(workDatabase, token, false, i));
  }
}
