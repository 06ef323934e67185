/*
 * Sets schedule_requested_at to scheduleTime on the workspec row whose id is workId, using the
 * connection passed to invoke, and returns the changed-row count as the result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScheduleUpdateAction implements Function1 {
    public final long scheduleTime;
    public final String workId;

    public ScheduleUpdateAction(long scheduleTime, String workId) {
        this.scheduleTime = scheduleTime;
        this.workId = workId;
    }

    @Override
    public final Object invoke(Object connection) {
        try {
            long scheduleTime = this.scheduleTime;
            String workId = this.workId;
            WorkDatabase2 database = (WorkDatabase2) connection;
            SqlStatement statement = database.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
            int changedRows;
            // The placeholders are numbered from 1. The statement is closed in finally, so a
            // failed bind or step still releases it, and the row count is read before closing.
            try {
                statement.bindLong(1, scheduleTime);
                statement.bindText(2, workId);
                statement.step();
                changedRows = CoroutineFailureReporter.getChangedRowCount(database);
            } finally {
                statement.close();
            }
            return changedRows;
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, reaches the caller unchanged and without a
            // wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it in a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
