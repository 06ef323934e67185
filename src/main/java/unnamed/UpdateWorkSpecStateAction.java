/*
 * Database callback that sets the state column of one WorkSpec row, found by id, to the integer
 * form of the stored state, and returns the count of changed rows as an Integer. The statement is
 * closed in finally even when binding or stepping fails. Any throwable is rethrown as it is,
 * without wrapping.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class UpdateWorkSpecStateAction implements Function1 {

    public final WorkInfo.WorkInfoState state;
    public final String workSpecId;

    public UpdateWorkSpecStateAction(WorkInfo.WorkInfoState workInfoState, String str) {
        this.state = workInfoState;
        this.workSpecId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            WorkDatabase2 db = (WorkDatabase2) obj;
            WorkInfo.WorkInfoState state = this.state;
            String workSpecId = this.workSpecId;
            // Calling getClass only forces a null check, so a null database throws
            // NullPointerException here.
            db.getClass();
            String sql = "UPDATE workspec SET state=? WHERE id=?";
            SqlStatement statement = db.prepare(sql);
            try {
                // Parameters are 1-based and follow the placeholders' order: the state first, then
                // the id.
                statement.bindInt(1, StateConverter.stateToInt(state));
                statement.bindText(2, workSpecId);
                statement.step();
                return Integer.valueOf(CoroutineFailureReporter.changes(db));
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
