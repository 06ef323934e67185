/*
 * Loads every work spec tagged "Common" together with its tags and progress data. One query reads
 * the workspec rows. The first pass over the rows only collects ids into two maps; the shared
 * queries object then fills both maps in bulk. After a reset, a second pass turns each row into a
 * details record, with constraints built from its columns. The statement is closed on every path,
 * and any throwable is rethrown unchanged through rethrow.
 */
package unnamed;

import androidx.work.Data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class WorkSpecQuery2 implements Function1 {
    public final WorkSpecQueries queries;

    public WorkSpecQuery2(WorkSpecQueries queries) {
        this.queries = queries;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            WorkSpecQueries queries = this.queries;
            WorkDatabase2 workDatabase2 = (WorkDatabase2) obj;
            workDatabase2.getClass();
            // Getter indexes below follow this column list, from 0 for id to 22 for stop_reason,
            // so reordering the SELECT means renumbering every getter.
            SqlStatement statement = workDatabase2.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)");
            ArrayList arrayList;
            try {
                // SQL parameters count from 1; this binds the single tag placeholder.
                statement.bindText(1, "Common");
                SparseMap<String, List<String>> tagsById = new SparseMap<>();
                SparseMap<String, List<Data>> progressById = new SparseMap<>();
                // First pass collects the ids so related tags and progress can be loaded in bulk
                while (statement.step()) {
                    String string = statement.getText(0);
                    // The containsKey guards keep a single empty list per id even if an id appears
                    // more than once.
                    if (!tagsById.containsKey(string)) {
                        tagsById.put(string, new ArrayList<>());
                    }
                    String string2 = statement.getText(0);
                    if (!progressById.containsKey(string2)) {
                        progressById.put(string2, new ArrayList<>());
                    }
                }
                // The reset lets the second loop step through the same rows again from the start.
                statement.reset();
                // Both maps must be filled before the second pass, which reads each id's lists
                // from them.
                queries.fillTags(workDatabase2, tagsById);
                queries.fillProgress(workDatabase2, progressById);
                arrayList = new ArrayList();
                while (statement.step()) {
                    String id = statement.getText(0);
                    // State, backoff policy and network type are stored as ints and converted
                    // through WorkConverters.
                    WorkStatus.State state = WorkConverters.toState((int) statement.getLong(1));
                    byte[] blob = statement.getBlob(2);
                    Data empty = Data.EMPTY;
                    Data output = Data.Companion.fromByteArray(blob);
                    int runAttemptCount = (int) statement.getLong(3);
                    int generation = (int) statement.getLong(4);
                    long initialDelay = statement.getLong(14);
                    long intervalDuration = statement.getLong(15);
                    long flexDuration = statement.getLong(16);
                    BackoffMode backoffPolicy = WorkConverters.toBackoffPolicy((int) statement.getLong(17));
                    long backoffDelayDuration = statement.getLong(18);
                    long lastEnqueueTime = statement.getLong(19);
                    int periodCount = (int) statement.getLong(20);
                    long nextScheduleTimeOverride = statement.getLong(21);
                    int stopReason = (int) statement.getLong(22);
                    NetworkKind networkType = WorkConverters.toNetworkType((int) statement.getLong(5));
                    NetworkRequirement networkRequest = WorkConverters.toNetworkRequest(statement.getBlob(6));
                    // Columns 7 to 10 are stored as integers; any non-zero value counts as true.
                    boolean z = ((int) statement.getLong(7)) != 0;
                    boolean z2 = ((int) statement.getLong(8)) != 0;
                    boolean z3 = ((int) statement.getLong(9)) != 0;
                    boolean z4 = ((int) statement.getLong(10)) != 0;
                    long contentUpdateDelay = statement.getLong(11);
                    long maxContentDelay = statement.getLong(12);
                    LinkedHashSet triggers = WorkConverters.toTriggers(statement.getBlob(13));
                    WorkConstraints constraints = new WorkConstraints(networkRequest, networkType, z, z2, z3, z4, contentUpdateDelay, maxContentDelay, triggers);
                    // The first pass added an entry for every id, so the lookup finds one;
                    // getClass would throw NullPointerException if it did not.
                    Object tagsValue = MapUtils.lookup(statement.getText(0), tagsById);
                    tagsValue.getClass();
                    List list = (List) tagsValue;
                    Object progressValue = MapUtils.lookup(statement.getText(0), progressById);
                    progressValue.getClass();
                    List list2 = (List) progressValue;
                    // The argument order differs from the column order: the delays come before
                    // constraints, and generation comes after period count.
                    arrayList.add(new WorkSpecRecord.Details(id, state, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount, generation, nextScheduleTimeOverride, stopReason, list, list2));
                }
            } finally {
                statement.close();
            }
            // An empty list is returned when no spec carries the tag.
            return arrayList;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates as is; the RuntimeException return type lets callers write throw
        // rethrow(...).
        throw (T) throwable;
    }
}
