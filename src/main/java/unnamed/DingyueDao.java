/*
 * Saves a subscription bean as JSON in the dingyue table, using the host of its origin URL as the
 * key. An existing row for that host is updated, and otherwise a new row is inserted. The database
 * is opened through DatabaseHelper and closed in the finally block, however the save ends.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.DingyueBean;
import com.google.gson.Gson;

public final class DingyueDao extends DatabaseHelper {
    /**
     * These are the columns read by the existence query, though only whether a row matched is
     * used.
     */
    public static final String[] columns = new String[]{"_id", "TITLE", "JSON", "DATE"};

    public static void saveSubscription(DingyueBean dingyueBean) {
        try {
            String host;
            SQLiteDatabase writableDatabase;
            try {
                host = app.web.UrlUtils.getHost2(dingyueBean.url.origin);
                writableDatabase = DatabaseHelper.openDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                String whereClause = "TITLE = ?";
                String[] whereArgs = new String[]{String.valueOf(host)};
                Cursor cursorQuery = writableDatabase.query("dingyue", columns, whereClause, whereArgs, null, null, null);
                // A row counts as existing only when a cursor came back with at least one row; the
                // cursor is closed before any write.
                boolean exists = cursorQuery != null && cursorQuery.moveToFirst();
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("TITLE", host);
                contentValues.put("JSON", new Gson().toJson(dingyueBean));
                // DATE holds whole seconds since the epoch, so 12,345 ms is stored as 12.
                contentValues.put("DATE", Long.valueOf(System.currentTimeMillis() / 1000));
                if (exists) {
                    writableDatabase.update("dingyue", contentValues, whereClause, whereArgs);
                } else {
                    writableDatabase.insert("dingyue", null, contentValues);
                }
            } catch (Exception ignored) {
                // Failures while saving are ignored.
            }
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }
}
