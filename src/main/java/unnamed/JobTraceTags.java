/*
 * Static helper that sets a trace tag on a job builder through JobInfo.Builder.setTraceTag.
 */
package unnamed;

import android.app.job.JobInfo;

public final class JobTraceTags {
    public static void setTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }
}
