/*
 * Acts as a one-argument function whose behaviour is fixed by the type given at construction; the
 * argument's class must match that type. Type 0 runs an entry's optional action, and type 1 passes
 * a JSONObject to WebAppManifestParserKt.b. Every other value reads up to 200 rows with state 0
 * from the workspec table, earliest enqueue time first, and turns each row into a WorkSpec. Any
 * Throwable, checked ones included, leaves invoke unwrapped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import mozilla.components.concept.engine.manifest.WebAppManifestParserKt;

import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.work.impl.model.WorkSpec;

public final class WorkSpecQuery implements Function1 {
    /**
     * Selects the branch in invoke: 0 and 1 have their own branches, and any other value,
     * negatives included, reaches the database query.
     */
    public final int type;

    public WorkSpecQuery(final int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            switch (this.type) {
                case 0: {
                    // The argument is cast without a check, so a wrong class surfaces as a
                    // ClassCastException, which is rethrown as it is.
                    final ActionHolder.Entry entry = (ActionHolder.Entry) o;
                    final ResultProvider cb = entry.action;
                    // An entry without an action is allowed and simply yields Unit.
                    if (cb != null) {
                        cb.invoke();
                    }
                    return Unit.INSTANCE;
                }
                case 1:
                    // Only the argument is cast here; the result is whatever that call returns.
                    return WebAppManifestParserKt.b((JSONObject) o);
                default: {
                    // The argument must be a WorkDatabase2; the query is prepared on it, and its
                    // single placeholder is bound below.
                    final WorkDatabase2 database = (WorkDatabase2) o;
                    // Rows come in ascending last_enqueue_time order, so when more than 200 rows
                    // match, the ones enqueued earliest are returned.
                    final Cursor c = database.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
                    final ArrayList<WorkSpec> list;
                    try {
                        // Parameter indexes start at 1; binding 200 caps the result at 200 rows
                        // however many are waiting.
                        c.bindLong(1, 200L);
                        // Each column position is looked up once, before the loop, so every row is
                        // read by index instead of by name.
                        final int index = NoOpLogger.getColumnIndexOrThrow(c, "id");
                        final int index2 = NoOpLogger.getColumnIndexOrThrow(c, "state");
                        final int index3 = NoOpLogger.getColumnIndexOrThrow(c, "worker_class_name");
                        final int index4 = NoOpLogger.getColumnIndexOrThrow(c, "input_merger_class_name");
                        final int index5 = NoOpLogger.getColumnIndexOrThrow(c, "input");
                        final int index6 = NoOpLogger.getColumnIndexOrThrow(c, "output");
                        final int index7 = NoOpLogger.getColumnIndexOrThrow(c, "initial_delay");
                        final int index8 = NoOpLogger.getColumnIndexOrThrow(c, "interval_duration");
                        final int index9 = NoOpLogger.getColumnIndexOrThrow(c, "flex_duration");
                        final int index10 = NoOpLogger.getColumnIndexOrThrow(c, "run_attempt_count");
                        final int index11 = NoOpLogger.getColumnIndexOrThrow(c, "backoff_policy");
                        final int index12 = NoOpLogger.getColumnIndexOrThrow(c, "backoff_delay_duration");
                        final int index13 = NoOpLogger.getColumnIndexOrThrow(c, "last_enqueue_time");
                        final int index14 = NoOpLogger.getColumnIndexOrThrow(c, "minimum_retention_duration");
                        final int index15 = NoOpLogger.getColumnIndexOrThrow(c, "schedule_requested_at");
                        final int index16 = NoOpLogger.getColumnIndexOrThrow(c, "run_in_foreground");
                        final int index17 = NoOpLogger.getColumnIndexOrThrow(c, "out_of_quota_policy");
                        final int index18 = NoOpLogger.getColumnIndexOrThrow(c, "period_count");
                        final int index19 = NoOpLogger.getColumnIndexOrThrow(c, "generation");
                        final int index20 = NoOpLogger.getColumnIndexOrThrow(c, "next_schedule_time_override");
                        final int index21 = NoOpLogger.getColumnIndexOrThrow(c, "next_schedule_time_override_generation");
                        final int index22 = NoOpLogger.getColumnIndexOrThrow(c, "stop_reason");
                        final int index23 = NoOpLogger.getColumnIndexOrThrow(c, "trace_tag");
                        final int index24 = NoOpLogger.getColumnIndexOrThrow(c, "backoff_on_system_interruptions");
                        final int index25 = NoOpLogger.getColumnIndexOrThrow(c, "required_network_type");
                        final int index26 = NoOpLogger.getColumnIndexOrThrow(c, "required_network_request");
                        final int index27 = NoOpLogger.getColumnIndexOrThrow(c, "requires_charging");
                        final int index28 = NoOpLogger.getColumnIndexOrThrow(c, "requires_device_idle");
                        final int index29 = NoOpLogger.getColumnIndexOrThrow(c, "requires_battery_not_low");
                        final int index30 = NoOpLogger.getColumnIndexOrThrow(c, "requires_storage_not_low");
                        final int index31 = NoOpLogger.getColumnIndexOrThrow(c, "trigger_content_update_delay");
                        final int index32 = NoOpLogger.getColumnIndexOrThrow(c, "trigger_max_content_delay");
                        final int index33 = NoOpLogger.getColumnIndexOrThrow(c, "content_uri_triggers");
                        // The list is created only after all the lookups succeed; if no row
                        // matches, it is returned empty.
                        list = new ArrayList<WorkSpec>();
                        while (c.moveToNext()) {
                            final String id = c.getString(index);
                            // Enum columns are stored as integers and turned back into values
                            // through WorkConverters; each (int) cast keeps only the low 32 bits
                            // of the stored long.
                            final WorkInfo.WorkInfoState state = WorkConverters.intToState((int) c.getLong(index2));
                            final String workerClassName = c.getString(index3);
                            final String inputMergerClassName = c.getString(index4);
                            final byte[] blob = c.getBlob(index5);
                            final androidx.work.a defaultData = androidx.work.a.b_3;
                            // Input and output are both stored as blobs and decoded with the same
                            // call.
                            final androidx.work.a input = androidx.work.a.b.a(blob);
                            final androidx.work.a output = androidx.work.a.b.a(c.getBlob(index6));
                            // Durations and times are copied as longs without conversion, in
                            // whatever unit the table stores them.
                            final long initialDelay = c.getLong(index7);
                            final long intervalDuration = c.getLong(index8);
                            final long flexDuration = c.getLong(index9);
                            final int runAttemptCount = (int) c.getLong(index10);
                            final BackoffPolicy backoffPolicy = WorkConverters.intToBackoffPolicy((int) c.getLong(index11));
                            final long backoffDelayDuration = c.getLong(index12);
                            final long lastEnqueueTime = c.getLong(index13);
                            final long minimumRetentionDuration = c.getLong(index14);
                            final long scheduleRequestedAt = c.getLong(index15);
                            // Flag columns are integers in which any non-zero value means true: 2
                            // gives true and 0 gives false.
                            final boolean runInForeground = (int) c.getLong(index16) != 0;
                            final OutOfQuotaPolicy outOfQuotaPolicy = WorkConverters.intToOutOfQuotaPolicy((int) c.getLong(index17));
                            final int periodCount = (int) c.getLong(index18);
                            final int generation = (int) c.getLong(index19);
                            final long nextScheduleTimeOverride = c.getLong(index20);
                            final int nextScheduleTimeOverrideGeneration = (int) c.getLong(index21);
                            final int stopReason = (int) c.getLong(index22);
                            String traceTag;
                            // trace_tag may be NULL in the table, and then stays null instead of
                            // being read as a string.
                            if (!c.isNull(index23)) {
                                traceTag = c.getString(index23);
                            } else {
                                traceTag = null;
                            }
                            // backoff_on_system_interruptions keeps three states: NULL gives null,
                            // 0 gives false, and any other number, such as 1, gives true.
                            Object backoffFlag;
                            if (!c.isNull(index24)) {
                                backoffFlag = (int) c.getLong(index24);
                            } else {
                                backoffFlag = null;
                            }
                            Boolean backoffOnSystemInterruptions;
                            if (backoffFlag == null) {
                                backoffOnSystemInterruptions = null;
                            } else {
                                backoffOnSystemInterruptions = (((int) backoffFlag) != 0);
                            }
                            // The constraint columns are gathered into one NetworkConstraints,
                            // which WorkSpec receives as a single argument.
                            final NetworkType networkType = WorkConverters.intToNetworkType((int) c.getLong(index25));
                            final NetworkRequest networkRequest = WorkConverters.toNetworkRequest(c.getBlob(index26));
                            final boolean requiresCharging = (int) c.getLong(index27) != 0;
                            final boolean requiresDeviceIdle = (int) c.getLong(index28) != 0;
                            final boolean requiresBatteryNotLow = (int) c.getLong(index29) != 0;
                            final boolean requiresStorageNotLow = (int) c.getLong(index30) != 0;
                            final long triggerContentUpdateDelay = c.getLong(index31);
                            final long triggerMaxContentDelay = c.getLong(index32);
                            // The network request and the content URI triggers are blob columns
                            // decoded by WorkConverters; the triggers come back as a
                            // LinkedHashSet, which keeps their decoded order.
                            final LinkedHashSet contentUriTriggers = WorkConverters.toContentUriTriggers(c.getBlob(index33));
                            final NetworkConstraints networkConstraints = new NetworkConstraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            // The arguments are positional, so they must follow WorkSpec's
                            // constructor rather than the column order; for example, the
                            // constraints sit right after flexDuration.
                            list.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, networkConstraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        // Closing in finally releases the cursor even when reading a row throws.
                        c.close();
                    }
                    return list;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only lets the compiler treat this branch
            // as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the database calls unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler does not apply the
        // checked-exception rule, and the cast is erased at run time.
        throw (T) thrown;
    }
}
