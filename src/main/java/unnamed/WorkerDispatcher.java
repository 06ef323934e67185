/*
 * Holds two Function1 callbacks chosen by kind. Kind 0 takes a CreateCredentialException and posts
 * a DispatchRunnable11 carrying it to the controller's executor; any other kind treats payload as
 * a work spec id, looks that row up in the workspec table of the database passed to invoke(), and
 * maps it to a WorkSpec or null. Every exception, checked or not, leaves through rethrowUnchecked
 * without wrapping.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.work.Data;

import java.util.concurrent.Executor;
import androidx.credentials.exceptions.CreateCredentialException;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.work.impl.model.WorkSpec;

public final class WorkerDispatcher implements Function1 {
    public final int kind;
    public final Object payload;

    public WorkerDispatcher(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        WorkSpec workSpec;
        try {
            switch (this.kind) {
                case 0:
                    CreatePasswordCredentialController controller = (CreatePasswordCredentialController) this.payload;
                    // These getClass() calls fail fast with a NullPointerException on a null
                    // argument.
                    obj.getClass();
                    Executor executor = controller.g;
                    // A null executor is reported as an uninitialised property named executor;
                    // that Kotlin call always throws, so the throw null after it is never reached.
                    if (executor != null) {
                        executor.execute(new DispatchRunnable11(controller, (CreateCredentialException) obj, 0));
                        return Unit.INSTANCE;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("executor");
                    throw null;
                default:
                    // Here payload must be the String id, whereas kind 0 needs a
                    // CreatePasswordCredentialController.
                    String workSpecId = (String) this.payload;
                    obj.getClass();
                    // The id is bound to the single placeholder at index 1, since statement
                    // parameters are numbered from 1.
                    Closeable2 statement = ((WorkDatabase2) obj).prepare("SELECT * FROM workspec WHERE id=?");
                    try {
                        statement.bindText(1, workSpecId);
                        // Each column index is looked up by name once, before reading, so the
                        // mapping below does not depend on the order in which SELECT * returns
                        // columns.
                        int columnIndexOrThrow = NoOpLogger.getColumnIndexOrThrow(statement, "id");
                        int columnIndexOrThrow2 = NoOpLogger.getColumnIndexOrThrow(statement, "state");
                        int columnIndexOrThrow3 = NoOpLogger.getColumnIndexOrThrow(statement, "worker_class_name");
                        int columnIndexOrThrow4 = NoOpLogger.getColumnIndexOrThrow(statement, "input_merger_class_name");
                        int columnIndexOrThrow5 = NoOpLogger.getColumnIndexOrThrow(statement, "input");
                        int columnIndexOrThrow6 = NoOpLogger.getColumnIndexOrThrow(statement, "output");
                        int columnIndexOrThrow7 = NoOpLogger.getColumnIndexOrThrow(statement, "initial_delay");
                        int columnIndexOrThrow8 = NoOpLogger.getColumnIndexOrThrow(statement, "interval_duration");
                        int columnIndexOrThrow9 = NoOpLogger.getColumnIndexOrThrow(statement, "flex_duration");
                        int columnIndexOrThrow10 = NoOpLogger.getColumnIndexOrThrow(statement, "run_attempt_count");
                        int columnIndexOrThrow11 = NoOpLogger.getColumnIndexOrThrow(statement, "backoff_policy");
                        int columnIndexOrThrow12 = NoOpLogger.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                        int columnIndexOrThrow13 = NoOpLogger.getColumnIndexOrThrow(statement, "last_enqueue_time");
                        int columnIndexOrThrow14 = NoOpLogger.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                        int columnIndexOrThrow15 = NoOpLogger.getColumnIndexOrThrow(statement, "schedule_requested_at");
                        int columnIndexOrThrow16 = NoOpLogger.getColumnIndexOrThrow(statement, "run_in_foreground");
                        int columnIndexOrThrow17 = NoOpLogger.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                        int columnIndexOrThrow18 = NoOpLogger.getColumnIndexOrThrow(statement, "period_count");
                        int columnIndexOrThrow19 = NoOpLogger.getColumnIndexOrThrow(statement, "generation");
                        int columnIndexOrThrow20 = NoOpLogger.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                        int columnIndexOrThrow21 = NoOpLogger.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                        int columnIndexOrThrow22 = NoOpLogger.getColumnIndexOrThrow(statement, "stop_reason");
                        int columnIndexOrThrow23 = NoOpLogger.getColumnIndexOrThrow(statement, "trace_tag");
                        int columnIndexOrThrow24 = NoOpLogger.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                        int columnIndexOrThrow25 = NoOpLogger.getColumnIndexOrThrow(statement, "required_network_type");
                        int columnIndexOrThrow26 = NoOpLogger.getColumnIndexOrThrow(statement, "required_network_request");
                        int columnIndexOrThrow27 = NoOpLogger.getColumnIndexOrThrow(statement, "requires_charging");
                        int columnIndexOrThrow28 = NoOpLogger.getColumnIndexOrThrow(statement, "requires_device_idle");
                        int columnIndexOrThrow29 = NoOpLogger.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                        int columnIndexOrThrow30 = NoOpLogger.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                        int columnIndexOrThrow31 = NoOpLogger.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                        int columnIndexOrThrow32 = NoOpLogger.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                        int columnIndexOrThrow33 = NoOpLogger.getColumnIndexOrThrow(statement, "content_uri_triggers");
                        // Only the first matching row is read; no row yields null.
                        if (statement.step()) {
                            String specId = statement.getText(columnIndexOrThrow);
                            // Enum-like columns are stored as integers and decoded through
                            // WorkTypeConverters; integer flags become true for any non-zero
                            // value.
                            WorkInfo.WorkInfoState state = WorkTypeConverters.intToState((int) statement.getLong(columnIndexOrThrow2));
                            String workerClassName = statement.getText(columnIndexOrThrow3);
                            String inputMergerClassName = statement.getText(columnIndexOrThrow4);
                            byte[] blob = statement.getBlob(columnIndexOrThrow5);
                            Data empty = Data.EMPTY;
                            // Arguments are positional and must follow the WorkSpec and
                            // Constraints constructor orders exactly; Constraints takes the
                            // network request blob before the network type, trace_tag and
                            // backoff_on_system_interruptions become null when the column is SQL
                            // NULL, and each (int) cast keeps only the low 32 bits.
                            workSpec = new WorkSpec(specId, state, workerClassName, inputMergerClassName, Data.Companion.fromByteArray(blob), Data.Companion.fromByteArray(statement.getBlob(columnIndexOrThrow6)), statement.getLong(columnIndexOrThrow7), statement.getLong(columnIndexOrThrow8), statement.getLong(columnIndexOrThrow9), new Constraints(WorkTypeConverters.toNetworkRequest(statement.getBlob(columnIndexOrThrow26)), WorkTypeConverters.intToNetworkType((int) statement.getLong(columnIndexOrThrow25)), (int) statement.getLong(columnIndexOrThrow27) != 0, (int) statement.getLong(columnIndexOrThrow28) != 0, (int) statement.getLong(columnIndexOrThrow29) != 0, (int) statement.getLong(columnIndexOrThrow30) != 0, statement.getLong(columnIndexOrThrow31), statement.getLong(columnIndexOrThrow32), WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(columnIndexOrThrow33))), (int) statement.getLong(columnIndexOrThrow10), WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(columnIndexOrThrow11)), statement.getLong(columnIndexOrThrow12), statement.getLong(columnIndexOrThrow13), statement.getLong(columnIndexOrThrow14), statement.getLong(columnIndexOrThrow15), (int) statement.getLong(columnIndexOrThrow16) != 0, WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(columnIndexOrThrow17)), (int) statement.getLong(columnIndexOrThrow18), (int) statement.getLong(columnIndexOrThrow19), statement.getLong(columnIndexOrThrow20), (int) statement.getLong(columnIndexOrThrow21), (int) statement.getLong(columnIndexOrThrow22), statement.isNull(columnIndexOrThrow23) ? null : statement.getText(columnIndexOrThrow23), statement.isNull(columnIndexOrThrow24) ? null : Boolean.valueOf((int) statement.getLong(columnIndexOrThrow24) != 0));
                        } else {
                            workSpec = null;
                        }
                        return workSpec;
                    } finally {
                        // Closed in finally, so the statement is released whether mapping succeeds
                        // or throws.
                        statement.close();
                    }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * An unchecked generic cast, erased at run time, lets any Throwable escape undeclared; the
     * return type exists only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
