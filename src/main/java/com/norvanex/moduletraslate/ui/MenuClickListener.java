package com.norvanex.moduletraslate.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import unnamed.DatabaseHelper;

/** The collect menu's only entry (index 0, "clear collect"): every history row is uncollected. */
public final class MenuClickListener implements OnMenuItemClickListener {

    @Override
    public void onClick(String text, int index) {
        if (index != 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = DatabaseHelper.getDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("collect", "0");
                    db.update("translate_history", cv, "collect = ?", new String[]{"1"});
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    DatabaseHelper.closeDatabase();
                }
            }
        }).start();
    }
}
