package com.example.moduledatabase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.NewCollectBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.DatabaseHelper;

/**
 * The saved news items (table newcollect): EXTRA holds the item as JSON, DATA the time saved.
 */
public final class CollectDao extends DatabaseHelper {
    static final String TABLE = "newcollect";

    /** Newest first; rows whose EXTRA does not parse are skipped. */
    public static ArrayList<NewCollectBean> getAll() {
        ArrayList<NewCollectBean> list = new ArrayList<>();
        try {
            SQLiteDatabase database = openDatabase();
            Cursor cursor = database.query(TABLE, new String[]{"_id", "EXTRA", "DATA"}, null, null, null, null, "_id DESC");
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                try {
                    NewCollectBean.Extra extra = gson.fromJson(cursor.getString(1), NewCollectBean.Extra.class);
                    if (extra != null) {
                        list.add(new NewCollectBean(cursor.getInt(0), extra, cursor.getString(2)));
                    }
                } catch (Exception ignored) {
                }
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
}
