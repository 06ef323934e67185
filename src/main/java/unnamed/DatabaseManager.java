/*
 * Process-wide singleton that hands out one shared writable SQLiteDatabase and counts open and
 * release calls. The database comes from the helper registered on the first getInstance call.
 * release only decrements the counter and closes nothing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {
    public static DatabaseManager instance;
    public static BrowserDatabaseHelper databaseHelper;
    public SQLiteDatabase mDatabase;
    public final AtomicInteger mOpenCounter = new AtomicInteger();

    public static synchronized DatabaseManager getInstance(BrowserDatabaseHelper browserDatabaseHelper) {
        if(instance == null) {
            synchronized(DatabaseManager.class) {
                if(instance == null) {
                    instance = new DatabaseManager();
                    // The helper is stored only when the instance is created; helpers passed to
                    // later calls are ignored.
                    databaseHelper = browserDatabaseHelper;
                }
            }
        }
        return instance;
    }
    public final synchronized SQLiteDatabase openDatabase() {
        // The database is fetched again when the counter reaches 1 (for example 0 to 1 after every
        // open was released) or when none is cached.
        if(this.mOpenCounter.incrementAndGet() == 1 || this.mDatabase == null) {
            mDatabase = databaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }
    public final synchronized void release() {
        this.mOpenCounter.decrementAndGet();
    }
}
