package com.example.moduledatabase.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.MusicBean;

import java.util.ArrayList;

import unnamed.DatabaseHelper;

/**
 * The saved tracks (table musicv3): URL, NAME, LOCALPATH (where the download goes), IMG (cover).
 */
public final class MusicDao extends DatabaseHelper {
    static final String TABLE = "musicv3";
    static final String[] COLUMNS = new String[]{"_id", "URL", "NAME", "LOCALPATH", "IMG"};

    /** Newest first. Errors give the rows read so far. */
    public static ArrayList<MusicBean> getAll() {
        ArrayList<MusicBean> list = new ArrayList<>();
        try {
            SQLiteDatabase database = openDatabase();
            Cursor cursor = database.query(TABLE, COLUMNS, null, null, null, null, "_id DESC");
            while (cursor.moveToNext()) {
                list.add(new MusicBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return list;
    }

    public static void delete(int id) {
        try {
            openDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static void updatePath(int id, String path) {
        update(id, "LOCALPATH", path);
    }

    public static void updateName(int id, String name) {
        update(id, "NAME", name);
    }

    private static void update(int id, String column, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put(column, value);
            openDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }
}
