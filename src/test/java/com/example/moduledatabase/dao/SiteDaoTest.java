package com.example.moduledatabase.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DatabaseHelper;

/** A DAO that returns a cursor after closeDatabase(): the cursor must still read its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class SiteDaoTest {

    @Test
    public void cursorStaysReadableAfterTheDaoLetsGo() {
        ContentValues values = new ContentValues();
        values.put("name", "parser");
        values.put("url", "https://example.org/?u=");
        DatabaseHelper.openDatabase().insert("custom_interface", null, values);
        DatabaseHelper.closeDatabase();

        Cursor cursor = SiteDao.queryAll();
        assertTrue(cursor.moveToFirst());
        assertEquals("parser", cursor.getString(1));
        assertEquals("https://example.org/?u=", cursor.getString(2));
        cursor.close();
    }
}
