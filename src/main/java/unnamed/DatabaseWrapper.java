/*
 * Adapts a SQLite open helper, reached through the listener's host field, to the connection
 * interface: useConnection wraps the writable database in a session and hands it to the given
 * function, and close closes the helper.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.functions.Function2;

public final class DatabaseWrapper implements DatabaseConnection {
    public final DownloadMenuListener doAfterSwipe;

    public DatabaseWrapper(DownloadMenuListener downloadMenuListener) {
        this.doAfterSwipe = downloadMenuListener;
    }

    @Override
    public final Object useConnection(boolean z, Function2 foldFunction, SuspendContinuation2 suspendContinuation2) {
        // The host must be a SqliteOpenHelper, otherwise this cast throws ClassCastException.
        SqliteOpenHelper sqliteOpenHelper = (SqliteOpenHelper) this.doAfterSwipe.host;
        sqliteOpenHelper.getDatabaseName();
        // The boolean flag is ignored; every call gets a session over the writable database, and
        // the function's result is returned as is.
        return foldFunction.invoke(new DatabaseSession(new SqliteDatabaseAdapter(sqliteOpenHelper.getWritableDatabase())), suspendContinuation2);
    }

    @Override
    public final void close() throws IOException {
        ((SqliteOpenHelper) this.doAfterSwipe.host).close();
    }
}
