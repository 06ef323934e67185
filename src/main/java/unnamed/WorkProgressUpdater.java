/*
 * Holds the WorkDatabase and executors it is given; when the class is initialized, it passes
 * "WorkProgressUpdater" to LogTagHelper.truncateTag.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public final WorkDatabase workDatabase;
    public final MainAndSerialExecutors taskExecutor;

    static {
        LogTagHelper.truncateTag("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, MainAndSerialExecutors taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }

}
