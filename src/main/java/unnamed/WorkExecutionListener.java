/*
 * Result callback that, for each reported work id, builds a DeferredTask2 of kind 1 from the work
 * list, that id, the configuration and the database. It hands the task to the SerialTaskExecutor
 * given at construction, so the follow-up runs there and not on the calling thread.
 */
package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class WorkExecutionListener implements ResultCallback7 {

    public final Executor executor;
    public final List workList;
    public final Configuration configuration;
    public final WorkDatabase workDatabase;

    public WorkExecutionListener(SerialTaskExecutor executor, List workList, Configuration configuration, WorkDatabase workDatabase) {
        this.executor = executor;
        this.workList = workList;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onResult(WorkIdWithGeneration id, boolean needsReschedule) {
        DeferredTask2 task = new DeferredTask2(workList, id, configuration, workDatabase, 1);
        executor.execute(task);
    }
}
