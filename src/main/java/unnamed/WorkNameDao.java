/*
 * Inserts and looks up WorkName rows on y66: both methods wrap their work in an object and run it
 * through nd1.c with different flag pairs.
 */
package unnamed;

import java.util.List;

public final class WorkNameDao implements uj8 {
    public final y66 database;
    public final WorkNameInsertionAdapter insertionAdapter;

    public WorkNameDao(y66 database) {
        this.database = database;
        this.insertionAdapter = new WorkNameInsertionAdapter();
    }

    @Override
    public final void a(tj8 workName) {
        ActionForwarder action = new ActionForwarder(this, workName);
        nd1.c(this.database, false, true, action);
    }

    @Override
    public final List<String> b(String key) {
        // A null key throws NullPointerException before any query runs.
        key.getClass();
        DispatchFunction3 query = new DispatchFunction3(key, 1);
        return (List) nd1.c(this.database, true, false, query);
    }
}
