package com.norvanex.modulefunc.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.AdBlockHistoryBean;

import java.util.ArrayList;

import unnamed.DatabaseHelper;

/**
 * Reads the ad-block log (table blockhistorys), newest hit first.
 */
public final class HistoryUtil {

    /**
     * With blockedOnly, only rows that name a blocked request (block_url set) are returned;
     * otherwise every row. Errors give the rows read so far.
     */
    public static ArrayList<AdBlockHistoryBean> getBlockHistory(boolean blockedOnly) {
        ArrayList<AdBlockHistoryBean> list = new ArrayList<>();
        String sql = blockedOnly
                ? "select rule_data,hit_times,origin_url,block_url,last_hit from blockhistorys where block_url is not null and block_url <> ? order by _id desc"
                : "select rule_data,hit_times,origin_url,block_url,last_hit from blockhistorys order by _id desc";
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            cursor = db.rawQuery(sql, blockedOnly ? new String[]{""} : null);
            while (cursor.moveToNext()) {
                list.add(new AdBlockHistoryBean(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseHelper.closeDatabase();
        }
        return list;
    }
}
