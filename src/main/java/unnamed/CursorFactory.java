/*
 * Builds an SQLiteCursor for a query after binding the argument values held by the owning Bindings
 * object. invoke is called with the database, cursor driver, edit-table name and query. It wraps
 * the query in a WrappedStatementBinder, binds each stored value by its type code, and then
 * creates the cursor over the same query.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class CursorFactory implements QuadFunction {

    public final QueryBinder.Bindings.BindArgs bindArgs;

    public CursorFactory(QueryBinder.Bindings.BindArgs bindArgs) {
        this.bindArgs = bindArgs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        SQLiteCursorDriver cursorDriver = (SQLiteCursorDriver) obj2;
        // Passed to SQLiteCursor as its edit-table argument.
        String str = (String) obj3;
        SQLiteQuery sQLiteQuery = (SQLiteQuery) obj4;
        StatementBinder frameworkSQLiteProgram = new WrappedStatementBinder(Objects.requireNonNull(sQLiteQuery));
        final QueryBinder.Bindings owner = bindArgs.this$0;
        // Index 0 is skipped because SQLite bind positions start at 1; each bindings array is
        // indexed directly by bind position.
        for (int i = 1; i < owner.bindingTypes.length; i++) {
            // Type codes: 1 long, 2 double, 3 string, 4 blob, 5 null; any other code leaves that
            // position unbound.
            switch (owner.bindingTypes[i]) {
                case 1:
                    frameworkSQLiteProgram.putLong(i, owner.longBindings[i]);
                    break;
                case 2:
                    frameworkSQLiteProgram.putDouble(i, owner.doubleBindings[i]);
                    break;
                case 3:
                    // A slot typed as string or blob whose value is null throws
                    // NullPointerException instead of binding null; null must be stored as type 5.
                    frameworkSQLiteProgram.putString(i, (String) Objects.requireNonNull(owner.stringBindings[i]));
                    break;
                case 4:
                    frameworkSQLiteProgram.putBlob(i, (byte[]) Objects.requireNonNull(owner.blobBindings[i]));
                    break;
                case 5:
                    frameworkSQLiteProgram.putNull(i);
                    break;
            }
        }
        return new SQLiteCursor(cursorDriver, str, sQLiteQuery);
    }
}
