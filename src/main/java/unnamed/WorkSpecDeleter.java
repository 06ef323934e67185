/*
 * Function that deletes the workspec row whose id was given at construction from the database
 * passed to invoke, and returns Unit; any throwable is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkSpecDeleter implements Function1 {
    public final String workSpecId;

    public WorkSpecDeleter(String workSpecId) {
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object invoke(Object database) {
        try {
            String workSpecId = this.workSpecId;
            // database must be a WorkDatabase2. The statement is closed in finally even when step
            // throws.
            WorkDatabase2 workDatabase = (WorkDatabase2) database;
            // Throws NullPointerException right away when database is null.
            workDatabase.getClass();
            Closeable2 statement = workDatabase.prepare("DELETE FROM workspec WHERE id=?");
            try {
                // Binds the stored id to the single ? placeholder, at index 1.
                statement.bindText(1, workSpecId);
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable, checked or not, is thrown as is.
        throw (T) thrown;
    }
}
