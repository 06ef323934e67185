/*
 * Stores URLs in the adwhite SQLite table through DatabaseHelper, each row holding the URL, an
 * insert timestamp and a type fixed at "0". Every method that touches the table pairs
 * DatabaseHelper.openDatabase with closeDatabase in a finally block, and exceptions are printed
 * and swallowed rather than thrown. insertUrl skips URLs already present, deleteUrl removes exact
 * matches, and getAllUrls collects every stored URL into a set.
 */
package app.browse;

import unnamed.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.Date;
import java.util.HashSet;

public class WhiteList extends DatabaseHelper {
    static String TABLE_NAME = "adwhite";
    static String COLUMN_URL = "URL";
    static String COLUMN_DATE = "DATE";
    static String COLUMN_TYPE = "TYPE";
    /**
     * The column order fixes cursor indices: index 1 is COLUMN_URL, which getAllUrls reads.
     */
    private static String[] COLUMNS = {BaseColumns._ID, COLUMN_URL, COLUMN_DATE, COLUMN_TYPE};

    public WhiteList(Context context) {
        super(context);

    }

    /**
     * Deletes only when the lookup finds a row; with no match nothing is written. String.valueOf
     * turns a null url into the text "null", so only rows holding that literal would match.
     */
    public static void deleteUrl(String url) {
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            String selection = COLUMN_URL + " = ?";
            String[] selectionArgs = {String.valueOf(url)};
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    db.delete(TABLE_NAME, selection, selectionArgs);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    /**
     * Rows come back newest first by COLUMN_DATE, but the HashSet drops that order and folds
     * duplicates; an empty table gives an empty set, and on an error the URLs read so far are
     * returned.
     */
    public HashSet<String> getAllUrls() {
        HashSet<String> contacts = new HashSet<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            String sortOrder = COLUMN_DATE + " DESC";
            if (db != null) {
                cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null, sortOrder);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        contacts.add(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseHelper.closeDatabase();
        }
        return contacts;
    }

    /**
     * Returns the new row id, or 0 when the URL is already stored or an exception occurs;
     * SQLiteDatabase.insert reports its own failure as -1, which is passed through after the cast.
     */
    public int insertUrl(String url) {
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            String selection = COLUMN_URL + " = ?";
            Cursor cursor = db.query(TABLE_NAME, COLUMNS, selection, new String[]{String.valueOf(url)}, null, null, null);
            boolean isDuplicate = false;
            if (cursor != null && cursor.moveToFirst()) {
                isDuplicate = true;
            }
            // If the query returned null, close throws here and is caught, so the insert still
            // goes ahead.
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isDuplicate) {
                return 0;
            }
            ContentValues values = new ContentValues();
            values.put(COLUMN_URL, url);
            values.put(COLUMN_TYPE, "0");
            // Millisecond timestamp, which getAllUrls sorts on.
            values.put(COLUMN_DATE, new Date().getTime());

            // 插入的是rowId是作为主键的 id这一列
            return (int) db.insert(TABLE_NAME, null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return 0;
    }
}
