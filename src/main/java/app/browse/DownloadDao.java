package app.browse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import unnamed.DatabaseHelper;

/**
 * Download records (table downloadv4): the file, its folder and state for each downloaded url.
 */
public class DownloadDao extends DatabaseHelper {
    static final String TABLE = "downloadv4";
    static final String[] COLUMNS = {"_id", "taskid", "percent", "DATE", "url", "ua", "length", "path", "status", "name", "extra", "weburl", "speed"};

    public DownloadDao(Context context) {
    }

    private static DownloadV2Bean toBean(Cursor c) {
        return new DownloadV2Bean(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4),
                c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                c.getString(10), c.getString(11), c.getString(12));
    }

    private static ContentValues toValues(DownloadV2Bean bean) {
        ContentValues cv = new ContentValues();
        cv.put("taskid", bean.getTaskid());
        cv.put("percent", bean.getPercent());
        cv.put("DATE", bean.getDate());
        cv.put("url", bean.getUrl());
        cv.put("ua", bean.getUa());
        cv.put("length", bean.getLength());
        cv.put("path", bean.getPath());
        cv.put("status", bean.getStatus());
        cv.put("name", bean.getName());
        cv.put("extra", bean.getExtra());
        cv.put("weburl", bean.getWeburl());
        cv.put("speed", bean.getSpeed());
        return cv;
    }

    private DownloadV2Bean findOne(String selection, String[] args) {
        SQLiteDatabase db = openDatabase();
        try (Cursor c = db.query(TABLE, COLUMNS, selection, args, null, null, "DATE DESC", "1")) {
            return c.moveToFirst() ? toBean(c) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }
    }

    /** The newest record of that url, or null. */
    public DownloadV2Bean findByUrl(String url) {
        return findOne("url = ?", new String[]{String.valueOf(url)});
    }

    public DownloadV2Bean findByUrlAndName(String url, String name) {
        return findOne("url = ? AND name = ?", new String[]{String.valueOf(url), String.valueOf(name)});
    }

    /** Adds the record; returns its new row id, or -1. */
    public long insert(DownloadV2Bean bean) {
        SQLiteDatabase db = openDatabase();
        try {
            return db.insert(TABLE, null, toValues(bean));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    public void update(DownloadV2Bean bean) {
        SQLiteDatabase db = openDatabase();
        try {
            db.update(TABLE, toValues(bean), "_id = ?", new String[]{String.valueOf(bean.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public void deleteByUrl(String url) {
        SQLiteDatabase db = openDatabase();
        try {
            db.delete(TABLE, "url = ?", new String[]{String.valueOf(url)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static void delete(int id) {
        SQLiteDatabase db = openDatabase();
        try {
            db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }
}
