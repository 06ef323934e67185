package com.norvanex.moduletraslate.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.DatabaseHelper;
import unnamed.TranslateHistoryDao;

/**
 * Confirm action of the delete-history dialog; the button index is ignored. It deletes the
 * translate_history row whose _id matches the item at the position, but only after a query finds
 * that row. The database is closed in finally whether or not this fails. The item is then removed
 * from items and the list refreshed, even if the database step threw.
 */
public final class HistoryDeleteListener implements DialogInterface.OnClickListener {

    public final Translate translate;
    public final int position;

    public HistoryDeleteListener(Translate translate, int position) {
        this.translate = translate;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Translate owner = this.translate;
        String rowId = owner.items.get(this.position).id;
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            String whereClause = "_id = ?";
            String[] whereArgs = new String[]{rowId};
            Cursor c = db.query("translate_history", TranslateHistoryDao.COLUMNS,
                    whereClause, whereArgs, null, null, null);
            if (c != null) {
                // An id with no matching row, for example the empty id left when
                // ShowResultRunnable's lookup failed, deletes nothing.
                if (c.moveToFirst()) {
                    db.delete("translate_history", whereClause, whereArgs);

                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

        // Runs after the database work, so later rows shift down one position.
        owner.items.remove(this.position);
        owner.adapter.notifyDataSetChanged();
    }
}
