/*
 * Returns the JobScheduler scoped to the fixed "androidx.work.systemjobscheduler" namespace.
 */
package unnamed;

import android.app.job.JobScheduler;

public final class WorkJobSchedulers {
    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
