/*
 * Sets a JobInfo.Builder to request expedited execution of its job.
 */
package unnamed;

import android.app.job.JobInfo;

public final class ExpeditedJobHelper {
    public static void markExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
