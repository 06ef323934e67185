package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvanex.modulebase.globalvariable.BaseApplication;

/**
 * Base of the app's DAOs: hands out the one writable database of BrowserDatabaseHelper and counts
 * the callers that hold it. The database itself stays open (BrowserDatabaseHelper owns it), so
 * cursors that DAOs return after closeDatabase() stay readable.
 */
public class DatabaseHelper {

    private static SQLiteDatabase database;
    private static int openCount;

    public DatabaseHelper() {
    }

    /** The context is not needed: the database is the application's. */
    public DatabaseHelper(Context context) {
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (database == null || !database.isOpen()) {
            database = BrowserDatabaseHelper.getInstance(BaseApplication.getInstance()).getWritableDatabase();
            openCount = 0;
        }
        openCount++;
        return database;
    }

    public static SQLiteDatabase getDatabase() {
        return openDatabase();
    }

    public static SQLiteDatabase open() {
        return openDatabase();
    }

    public static synchronized void closeDatabase() {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database = null;
        }
    }

    public static void close() {
        closeDatabase();
    }

    public static void release() {
        closeDatabase();
    }
}
