/*
 * Sets stop_reason on the workspec row with a given id. invoke prepares the UPDATE on the z96 it
 * receives, binds the reason and then the id, executes the statement and returns xu7.a.
 */
package unnamed;

public final class StopReasonUpdater implements ls2 {
    public final int stopReason;
    public final String workSpecId;

    public StopReasonUpdater(final int stopReason, final String workSpecId) {
        this.stopReason = stopReason;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object invoke(final Object obj) {
        try {
            final ca6 statement = ((z96) obj).v0("UPDATE workspec SET stop_reason=? WHERE id=?");
            try {
                statement.c(1, (long) this.stopReason);
                statement.h(2, this.workSpecId);
                statement.t0();
                return xu7.a;
            }
            finally {
                // Closes the statement even when binding or executing throws.
                statement.close();
            }
        } catch (Throwable thrown) {
            // Failures from preparing, binding, executing or closing all reach the caller here.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
