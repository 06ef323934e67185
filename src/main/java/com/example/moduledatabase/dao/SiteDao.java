package com.example.moduledatabase.dao;

import android.database.Cursor;

import unnamed.DatabaseHelper;

/**
 * The user's own video parsing interfaces (table custom_interface: _id, name, url).
 */
public final class SiteDao extends DatabaseHelper {

    /** All rows in insertion order, or null when the query fails. */
    public static Cursor queryAll() {
        try {
            return openDatabase().query("custom_interface", new String[]{"_id", "name", "url"}, null, null, null, null, "_id ASC");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }
    }
}
