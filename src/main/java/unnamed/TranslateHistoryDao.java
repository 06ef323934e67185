/*
 * Writes translation history rows to the translate_history table through DatabaseHelper. insert
 * adds a question and result with collect set to "0", update rewrites a row found by _id, and
 * clear deletes every row. Each method opens the database, closes it in finally, and prints and
 * then swallows any exception, so callers get no signal of failure.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class TranslateHistoryDao extends DatabaseHelper {
    /**
     * Projection for the lookup in update; the values it fetches are not read back there.
     */
    public static final String[] COLUMNS = {"_id", "question", "result", "collect"};

    public static void insert(String question, String answer) {
        try {
            SQLiteDatabase db = DatabaseHelper.open();
            ContentValues cv = new ContentValues();
            cv.put("question", question);
            cv.put("result", answer);
            cv.put("collect", "0");
            db.insert("translate_history", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.close();
        }
    }

    /**
     * Queries for the row first and updates only when the cursor has one, so an unknown id changes
     * nothing. The id is bound as a ? argument rather than joined into the SQL text.
     */
    public static void update(String id, String question, String result, String collect) {
        try {
            String where = "_id = ?";
            SQLiteDatabase db = DatabaseHelper.open();
            Cursor cursor = db.query("translate_history", COLUMNS, where, new String[]{id}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put("question", question);
                cv.put("result", result);
                cv.put("collect", collect);
                db.update("translate_history", cv, "_id=?", new String[]{id});
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.close();
        }
    }

    public static void clear() {
        try {
            SQLiteDatabase db = DatabaseHelper.open();
            String sql = "delete from translate_history";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.close();
        }
    }
}
