/*
 * Resends crashes saved in the APMCrashStore preferences. It reads every stored entry,
 * deserializes each string value into a CrashReport, and submits one ReportTask per report to
 * CrashReporter's executor.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public final class SavedCrashReporter implements Runnable {
    @Override
    public final void run() {
        CrashReporter.logger.debug("reportSavedCrashes, size=" + CrashReporter.crashStore.context.getSharedPreferences("APMCrashStore", 0).getAll().size());
        CrashStore store = CrashReporter.crashStore;
        SharedPreferences sharedPreferences = store.context.getSharedPreferences("APMCrashStore", 0);
        ArrayList<CrashReport> reports = new ArrayList<>();
        Map<String, ?> all;
        // The read locks the store object, so it cannot interleave with other code that
        // synchronizes on the same store.
        synchronized (store) {
            all = sharedPreferences.getAll();
        }
        for (Object value : all.values()) {
            // Non-string values are ignored. A string that fails to deserialize is logged and
            // skipped, so one bad entry does not stop the rest.
            if (value instanceof String) {
                try {
                    reports.add(CrashReport.deserialize((String) value));
                } catch (Exception e) {
                    CrashStore.logger.error("Exception encountered while deserializing crash", e);
                }
            }
        }
        // Tasks are submitted only after every entry has been parsed.
        for (CrashReport report : reports) {
            CrashReporter.executor.submit(new CrashReporter.ReportTask(report));
        }
    }
}
