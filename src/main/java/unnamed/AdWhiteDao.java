/*
 * Keeps a table named adwhite of URLs in the shared database, with one method that removes a URL
 * and one that adds it when no row already matches. Both open the database through the inherited
 * helper, look the URL up with a parameterized query, act on what they find, and close the
 * database in a finally block. Exceptions are printed and swallowed, so callers get no failure
 * signal.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public final class AdWhiteDao extends DatabaseHelper {

    public static final String[] adColumns = {"_id",
            "URL",
            "DATE",
            "TYPE"
    };

    public static void removeAdUrl(String url) {
        try {
            SQLiteDatabase database = openDatabase();
            String selection = "URL = ?";
            // String.valueOf turns a null url into the text "null", so a null argument matches
            // rows whose URL is literally that text.
            String[] selectionArgs = {String.valueOf(url)};
            Cursor query = database.query("adwhite", adColumns, selection, selectionArgs, null, null, null);
            if (query != null) {
                boolean moveToFirst = query.moveToFirst();
                if (moveToFirst) {
                    // The delete uses the same selection, so it removes every row with this URL,
                    // not only the first one found.
                    database.delete("adwhite", selection, selectionArgs);
                }
                query.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

    }

    public static void addAdUrl(String url) {
        try {
            SQLiteDatabase database = openDatabase();
            String selection = "URL = ?";
            String[] selectionArgs = {String.valueOf(url)};
            Cursor query = database.query("adwhite", adColumns, selection, selectionArgs, null, null, null);
            boolean exists = false;
            if (query != null && query.moveToFirst()) {
                exists = true;
            }
            // A failure while closing the cursor is caught here so that it cannot stop the insert
            // below.
            try {
                query.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (exists) {
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("URL", url);
            // TYPE is stored as the string "0", and DATE as epoch milliseconds.
            contentValues.put("TYPE", "0");
            contentValues.put("DATE", Long.valueOf(new Date().getTime()));
            database.insert("adwhite", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }
}
