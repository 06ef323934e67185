/*
 * Supplies saved playback positions to the video player from the playerhistorys table. Saving does
 * nothing. Reading returns the stored value for a URL, or 0 when there is no row, no value or any
 * error. NoOpCallback ignores both outcomes of a CloudClient request.
 */
package com.norvanex.modulemain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import unnamed.CloudClient;
import unnamed.PlayerHistoryDao;
import unnamed.DatabaseHelper;

import xyz.doikki.videoplayer.player.ProgressManager;

public final class HistoryProgressManager extends ProgressManager {

    public static final class NoOpCallback implements CloudClient.ResultCallback {
        public NoOpCallback() {
        }

        @Override
        public final void onSuccess(Object data) {
        }

        @Override
        public final void onFailure() {
        }
    }

    @Override
    public final void saveProgress(String url, long progress) {
    }

    @Override
    public final long getSavedProgress(String url) {
        long result;
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.openDatabase();
            String selection = "URL = ?";
            if (db != null) {
                Cursor cursor = db.query("playerhistorys", PlayerHistoryDao.columns, selection, new String[]{url}, null, null, "DATE DESC");
                // With rows sorted by DATE descending, moving to the last row picks the one with
                // the earliest DATE.
                if (cursor != null && cursor.moveToLast()) {
                    try {
                        // Column index 6 of PlayerHistoryDao.columns holds the position as text. A
                        // non-numeric value throws, is logged and leads to 0.
                        String progress = cursor.getString(6);
                        if (!TextUtils.isEmpty(progress)) {
                            result = Long.valueOf(progress);
                            return result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cursor.close();
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return above and when openDatabase returned
            // null or threw.
            DatabaseHelper.closeDatabase();
        }

        return 0L;
    }
}
