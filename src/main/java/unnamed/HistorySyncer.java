/*
 * Copies every row of the historys table into sync_history as undeleted, unsynced records, each
 * tagged with an MD5 hash of its URL and date. The database is opened through the shared
 * DatabaseManager and released in finally, so the release also runs when the query or an insert
 * throws.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class HistorySyncer {
    public static void syncHistoryToDatabase() {
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(BrowserDatabaseHelper.getInstance(BaseApplication.getAppContext())).openDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM historys", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                    String url = cursor.getString(cursor.getColumnIndex("URL"));
                    String favicon = cursor.getString(cursor.getColumnIndex("FAVICON"));
                    String date = cursor.getString(cursor.getColumnIndex("DATE"));
                    // URL and date are joined with no separator before hashing, so rows with the
                    // same URL and date strings get the same hash.
                    String recordHash = MiscUtils3.md5Hex(url + date);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("TITLE", title);
                    contentValues.put("URL", url);
                    contentValues.put("FAVICON", favicon);
                    contentValues.put("DATE", date);
                    contentValues.put("record_hash", recordHash);
                    contentValues.put("is_deleted", (Integer) 0);
                    contentValues.put("synced", (Integer) 0);
                    // updated_at takes the original DATE value, not the time of this copy.
                    contentValues.put("updated_at", date);
                    // SQLiteDatabase.insert reports an error by returning -1 instead of throwing,
                    // and the result is not checked, so a rejected row is skipped and the loop
                    // continues.
                    database.insert("sync_history", null, contentValues);
                }
                cursor.close();
            }
        } finally {
            DatabaseManager.getInstance(BrowserDatabaseHelper.getInstance(BaseApplication.getAppContext())).release();
        }
    }
}
