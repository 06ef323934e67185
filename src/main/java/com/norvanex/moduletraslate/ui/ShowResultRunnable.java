/*
 * Main-thread step after a translation succeeds. It builds an uncollected TranslateItem from the
 * task's input and the trimmed result. Its id is taken from the last row of translate_history,
 * which TranslateTask inserted just before posting this. The item is then appended to items and
 * the list scrolls to it.
 */
package com.norvanex.moduletraslate.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.DatabaseHelper;

public final class ShowResultRunnable implements Runnable {

    public final TranslateTask task;
    public final String result;

    public ShowResultRunnable(TranslateTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        final Translate translate = task.translate;
        Translate.TranslateItem item = translate.new TranslateItem();
        item.question = task.input;
        item.result = result.trim();
        item.collected = false;
        Cursor cursor = null;
        String firstId = "";
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            // id of the last history row
            String selection = "select * from translate_history"
                    + " limit 1 offset (select count(*) - 1 "
                    + " from translate_history)";
            // With five rows, the offset is 5 - 1 = 4, which selects the fifth row; the first
            // column of that row is used as the id.
            cursor = db.rawQuery(selection, null);
            if (cursor != null && cursor.moveToFirst()) {
                firstId = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseHelper.closeDatabase();
        }
        // If the query failed or found nothing, the id stays empty, and later collect and delete
        // calls receive that empty id.
        item.id = firstId;
        translate.items.add(item);
        translate.adapter.notifyDataSetChanged();
        // Scrolls to the newly appended last row.
        translate.resultList.setSelection(translate.adapter.getCount() - 1);
    }
}
