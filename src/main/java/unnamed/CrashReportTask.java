package unnamed;

import android.util.Log;

/** Hands on the crash report CrashReportHandler built (versions, device, stack trace) to the log. */
public final class CrashReportTask implements Runnable {
    public final CrashReportHandler handler;
    public final StringBuilder report;

    public CrashReportTask(CrashReportHandler handler, StringBuilder report) {
        this.handler = handler;
        this.report = report;
    }

    @Override
    public final void run() {
        try {
            Log.e("CrashReport", this.report.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
