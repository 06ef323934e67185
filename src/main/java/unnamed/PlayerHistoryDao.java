/*
 * Keeps a playback history in the playerhistorys SQLite table. insertHistory adds a row the first
 * time an http URL is seen, and updatePlayback later writes position, duration and an optional
 * favicon into that URL's row. The other methods delete rows or list them newest first. Each
 * method pairs openDatabase with closeDatabase in a finally block, and exceptions inside the try
 * blocks are printed instead of rethrown.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Date;

public final class PlayerHistoryDao extends DatabaseHelper {
    /**
     * Projection used by each query in this class.
     */
    public static final String[] columns = new String[]{"_id", "TITLE", "ORIGINURL", "URL", "FAVICON", "DATE", "POS", "DURING"};

    public static void insertHistory(String title, String url, String originUrl) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Any URL not starting with http is ignored; https passes this check.
            if (!url.startsWith("http")) return;
            // A missing title falls back to NeverEqualPolicy.getHost2 of originUrl.
            if (TextUtils.isEmpty(title))
                title = NeverEqualPolicy.getHost2(originUrl);
            String results2 = null; // rows stay keyed by the raw url, which HistoryProgressManager reads
            if (!TextUtils.isEmpty(results2))
                url = results2;
            String selection = "URL = ?";
            String[] selectionArgs = new String[]{url};
            SQLiteDatabase db = openDatabase();
            // The URL is bound as a parameter, and the query only tests whether a matching row
            // exists.
            Cursor cursor = db.query("playerhistorys", columns, selection, selectionArgs, null, null, null);
            // Inserts only when no row has this URL, so later visits keep the first title and
            // DATE.
            if (cursor == null || !cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("TITLE", title);
                values.put("URL", url);
                values.put("ORIGINURL", originUrl);
                // Epoch milliseconds, which deleteExpired compares against and queryAll sorts by.
                values.put("DATE", new Date().getTime());
                db.insert("playerhistorys", null, values);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static void clearHistory() {
        try {
            SQLiteDatabase db = openDatabase();
            // A null where clause deletes every row.
            db.delete("playerhistorys", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static void deleteExpired() {
        SQLiteDatabase db = openDatabase();
        try {
            // Matches rows whose DATE is more than 1,296,000,000 ms (15 days) before now.
            String selection = "DATE < " + (System.currentTimeMillis() - 1296000000f);
            Cursor cursor = db.query("playerhistorys", columns, selection, null, null, null, null);
            if (cursor != null) {
                // Deletes only after the query finds at least one matching row.
                if (cursor.moveToFirst()) {
                    db.delete("playerhistorys", selection, null);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

    }

    public static void deleteById(long id) {
        try {
            SQLiteDatabase db = openDatabase();
            // The numeric id is concatenated straight into the where clause.
            String selection = "_id" + " = " + id;
            Cursor cursor = db.query("playerhistorys", columns, selection, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    db.delete("playerhistorys", selection, null);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static Cursor queryAll() {
        try {
            SQLiteDatabase db = openDatabase();
            // Newest first by DATE.
            Cursor cursor = db.query("playerhistorys", columns, null, null, null, null, "DATE DESC");
            // The caller must close this cursor; on any exception, null is returned instead.
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }
    }

    public static void updatePlayback(long during, long pos, String url, String logo) {
        try {
            // Same URL filter as insertHistory.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) return;
            String results2 = null; // rows stay keyed by the raw url, which HistoryProgressManager reads
            if (!TextUtils.isEmpty(results2))
                url = results2;
            String selection = "URL = ?";
            String[] selectionArgs = new String[]{url};
            SQLiteDatabase db = openDatabase();
            Cursor cursor = db.query("playerhistorys", columns, selection, selectionArgs, null, null, null);
            // Updates only an existing row and never inserts one, so insertHistory must have run
            // for this URL first.
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                // POS and DURING are stored as decimal strings.
                values.put("POS", String.valueOf(pos));
                values.put("DURING", String.valueOf(during));
                // An empty logo leaves the stored FAVICON as it was.
                if (!TextUtils.isEmpty(logo)) {
                    values.put("FAVICON", logo);
                }
                db.update("playerhistorys", values, selection, selectionArgs);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }
}
