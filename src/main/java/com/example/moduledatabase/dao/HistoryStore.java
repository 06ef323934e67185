package com.example.moduledatabase.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.moduledatabase.sql.model.BookmarkItem;

import unnamed.DatabaseHelper;

/**
 * Looks up browsing history (sync_history) and records, lists and deletes watched videos (movies_history: title,
 * page url, the video's key and the episode index).
 */
public final class HistoryStore extends DatabaseHelper {

    /** The history row with this _id, or null. */
    public static BookmarkItem findById(String id) {
        try {
            Cursor cursor = openDatabase().query("sync_history", new String[]{"TITLE", "URL"}, "_id = ?", new String[]{id}, null, null, null);
            BookmarkItem item = cursor.moveToFirst() ? new BookmarkItem(cursor.getString(0), cursor.getString(1)) : null;
            cursor.close();
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }
    }

    public static void saveHistory(String title, String url, String key, int position) {
        try {
            ContentValues values = new ContentValues();
            values.put("TITLE", title);
            values.put("URL", url);
            values.put("DATE", String.valueOf(System.currentTimeMillis()));
            values.put("miyue", key);
            values.put("POSITION", position);
            openDatabase().insert("movies_history", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * The watched videos, newest first: _id, TITLE, URL, DATE, miyue (the video's key), POSITION.
     * The cursor stays readable after closeDatabase (the database stays open); the caller closes it.
     */
    public static Cursor queryAll() {
        try {
            return openDatabase().query("movies_history", new String[]{"_id", "TITLE", "URL", "DATE", "miyue", "POSITION"},
                    null, null, null, null, "_id DESC");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }
    }

    public static void deleteById(int id) {
        try {
            openDatabase().delete("movies_history", "_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static void clearAll() {
        try {
            openDatabase().delete("movies_history", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }
}
