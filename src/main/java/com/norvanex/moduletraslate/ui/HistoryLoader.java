package com.norvanex.moduletraslate.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norvanex.moduletraslate.beans.MenuEntity2;

import java.util.ArrayList;

import unnamed.DatabaseHelper;
import unnamed.TranslateHistoryDao;

/**
 * Runs on a worker thread: reads translate_history in row order, then on the UI thread shows the
 * rows in the list and keeps the collected ones (collect "1") as historyEntries.
 */
public final class HistoryLoader implements Runnable {
    public final Translate translate;

    public HistoryLoader(Translate translate) {
        this.translate = translate;
    }

    @Override
    public void run() {
        final ArrayList<Translate.TranslateItem> rows = new ArrayList<>();
        final ArrayList<MenuEntity2> collected = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            cursor = db.query("translate_history", TranslateHistoryDao.COLUMNS, null, null, null, null, "_id");
            while (cursor != null && cursor.moveToNext()) {
                Translate.TranslateItem item = translate.new TranslateItem();
                item.id = cursor.getString(0);
                item.question = cursor.getString(1);
                item.result = cursor.getString(2) == null ? "" : cursor.getString(2);
                item.collected = TextUtils.equals(cursor.getString(3), "1");
                rows.add(item);
                if (item.collected) {
                    MenuEntity2 entry = new MenuEntity2();
                    entry.id = item.id;
                    entry.question = item.question;
                    entry.result = item.result;
                    collected.add(entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseHelper.closeDatabase();
        }
        translate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                translate.items.addAll(0, rows);
                translate.historyEntries.addAll(0, collected);
                translate.adapter = translate.new TranlateAdapter(translate);
                translate.resultList.setAdapter(translate.adapter);
                translate.resultList.setSelection(translate.adapter.getCount() - 1);
            }
        });
    }
}
