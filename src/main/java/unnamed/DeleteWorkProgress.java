/*
 * Given a database, deletes the progress row stored for one work spec id through a prepared
 * statement, and returns xu7.a.
 */
package unnamed;

public final class DeleteWorkProgress implements ls2 {
    public final String workSpecId;

    public DeleteWorkProgress(String str) {
        this.workSpecId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String str = this.workSpecId;
            WorkDatabase2 workDatabase2 = (WorkDatabase2) obj;
            Closeable2 statement = workDatabase2.prepare("DELETE from WorkProgress where work_spec_id=?");
            try {
                statement.bindString(1, str);
                statement.step();
            } finally {
                statement.close();
            }
            return xu7.a;
        } catch (Throwable th) {
            // Any failure, checked or not, leaves invoke unchanged and unwrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
