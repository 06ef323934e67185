/*
 * Stores search terms in the searchs table, with a millisecond time stored in the data column of
 * each row. Each method opens the database through DatabaseHelper and closes it in finally. Only
 * saveSearch and getHistory are synchronized.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norvanex.modulebase.events.HomeHistoryBean;

import java.util.ArrayList;

public final class SearchHistoryDao extends DatabaseHelper {
    public static synchronized void saveSearch(String search) {
        // Null or empty searches are ignored, and the database is not opened.
        if (TextUtils.isEmpty(search)) {
            return;
        }

        SQLiteDatabase db = null;

        try {
            db = openDatabase();
            // The lookup, the insert or update, and the trim all run in one transaction, so an
            // exception rolls all of them back.
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from searchs where search =?", new String[]{search});
            String sql = "insert into searchs(data,search) values(?,?)";
            // Both statements take (time, search) in the same order, so one argument array works
            // for either. Saving "cats" a second time updates only its data column instead of
            // adding a second row.
            if (cursor.getCount() > 0) {
                sql = "update searchs set data=? where search=?";
            }
            cursor.close();

            db.execSQL(sql, new Object[]{System.currentTimeMillis(), search});
            // Keep only the 500 most recent searches
            db.execSQL("DELETE FROM searchs WHERE _id NOT IN (   SELECT _id FROM searchs ORDER BY data DESC LIMIT 500)");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // db stays null only if openDatabase threw. Otherwise endTransaction commits only when
            // setTransactionSuccessful was reached.
            if (db != null) {
                db.endTransaction();
            }

            closeDatabase();
        }
    }

    /**
     * Returns the long in column index 2 of the first row matching search, or 0 when there is no
     * match or the query fails.
     */
    public static long getSearchTime(String search) {
        long data = 0L;

        try {
            SQLiteDatabase db = openDatabase();
            Cursor cursor = db.rawQuery("select * from searchs where search=?", new String[]{search});
            if (cursor.moveToNext()) {
                data = cursor.getLong(2);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return data;
    }

    /**
     * Deletes only the rows whose data value equals time exactly. The time is concatenated into
     * the SQL, and errors are dropped silently, though the finally block still closes the
     * database.
     */
    public static void deleteBefore(long time) {
        try {
            SQLiteDatabase db = openDatabase();
            db.execSQL("DELETE FROM searchs WHERE data=" + time);
        } catch (Exception e) {
            return;
        } finally {
            closeDatabase();
        }

    }

    public static void clearAll() {
        try {
            SQLiteDatabase db = openDatabase();
            db.execSQL("delete from searchs");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

    }

    /**
     * Returns at most 100 rows, newest data first. Each bean takes its name from the search column
     * and gets a null url. On error, the rows read so far are returned, which may be none.
     */
    public static synchronized ArrayList<HomeHistoryBean> getHistory() {
        ArrayList<HomeHistoryBean> subs = new ArrayList<>();

        try {
            SQLiteDatabase db = openDatabase();
            Cursor cursor = db.rawQuery("select * from searchs  order by data desc limit 100", null);

            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex("search");
                String url = cursor.getString(columnIndex);
                HomeHistoryBean bean = new HomeHistoryBean();
                bean.setName(url);
                bean.setUrl(null);
                subs.add(bean);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return subs;
    }
}
