/*
 * Database handle interface covering raw SQL, compiled statements, queries, updates and explicit
 * transactions; close comes from Closeable.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    void execSQL(String sql) throws SQLException;

    void beginTransactionDeferred();

    void setTransactionSuccessful();

    void endTransaction();

    void beginTransactionNonExclusive();

    androidx.sqlite.db.SupportSQLiteStatement compileStatement(String str);

    /**
     * The default begin uses the deferred variant, so implementers only supply
     * beginTransactionDeferred for it.
     */
    default void beginTransactionDefault() {
        beginTransactionDeferred();
    }

    void execSQLWithArgs(Object[] objArr) throws SQLException;

    boolean isOpen();

    boolean inTransaction();

    Cursor query(androidx.sqlite.db.SupportSQLiteQuery query);

    boolean isDbLockedByCurrentThread();

    int update(ContentValues contentValues, Object[] objArr);
}
