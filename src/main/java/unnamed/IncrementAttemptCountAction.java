/*
 * Adds one to run_attempt_count of the workspec row whose id is the stored workId, using the
 * connection passed to invoke. It returns the changed-row count, which is 0 when no row has that
 * id.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IncrementAttemptCountAction implements Function1 {
    public final String workId;

    public IncrementAttemptCountAction(String workId) {
        this.workId = workId;
    }

    @Override
    public final Object invoke(Object dbConn) {
        String id = this.workId;
        WorkDatabase2 db = (WorkDatabase2) dbConn;
        Closeable2 statement = db.prepare("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");
        try {
            statement.bindText(1, id);
            statement.step();
            int changed = CoroutineFailureReporter.getChangedRowCount(db);
            return changed;
        } finally {
            // Closing in finally releases the statement even when binding or stepping throws.
            statement.close();
        }
    }
}
