/*
 * Static data-access helpers for the myspt SQLite table, which has the columns _id, UID, DETAIL,
 * MD5, EXTRA and DATA. Each method opens the database through DatabaseHelper and closes it in a
 * finally block, whether the work succeeded or failed. Rows become MySptBean objects, and DETAIL
 * is kept either as a raw string or parsed from JSON into JSFromNetBean with Gson. Errors are
 * printed rather than thrown and are turned into an empty list, null, -1, or a silent return,
 * depending on the method.
 */
package unnamed;

import android.content.ContentValues;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class MySptDao extends DatabaseHelper {
    /**
     * The getInt and getString index calls depend on this order: 0 is _id, 1 UID, 2 DETAIL, 3 MD5,
     * 4 EXTRA, 5 DATA.
     */
    public static final String[] COLUMNS = {"_id", "UID", "DETAIL", "MD5", "EXTRA", "DATA"};
    
    /**
     * Returns every row with DETAIL left as a raw string. The list is empty when the database
     * cannot be opened, the table has no rows, or the query itself throws.
     */
    public static ArrayList<MySptBean> queryAll() {
        ArrayList<MySptBean> allItems = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            if(db != null)
                try {
                    Cursor result = db.query("myspt", COLUMNS, null, null, null,null, null);
                    // From Android P onward, the cursor gets a window from CursorWindowFactory.
                    // The cast assumes an AbstractWindowedCursor; any exception here falls into
                    // the inner catch and leaves the list empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CursorWindow window = CursorWindowFactory.create();
                        ((AbstractWindowedCursor) result).setWindow(window);
                    }
                    // Walking from moveToLast back through moveToPrevious reverses the cursor
                    // order. For example, if the cursor yields ids 1, 2, 3, the list holds 3, 2,
                    // 1.
                    if (result != null && result.moveToLast()) {
                        do {
                            // A row that fails to read is printed and skipped, so the remaining
                            // rows are still collected.
                            try {
                                int _id = result.getInt(0);
                                int _uid = result.getInt(1);
                                String _detail = result.getString(2);
                                String _md5 = result.getString(3);
                                String _extra = result.getString(4);
                                String _data = result.getString(5);

                                MySptBean bean = new MySptBean(_id, _uid, _detail, _md5, _extra, _data);

                                allItems.add(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (result.moveToPrevious());

                        result.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return allItems;
    }

    /**
     * Returns one bean for rows whose UID equals providerId, with DETAIL parsed from JSON. Returns
     * null when nothing matches, the database is unavailable, or anything throws.
     */
    public static MySptBean queryByUid(int providerId) {
        try {
            MySptBean bean = null;
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            // The int goes into a quoted literal; for example, providerId 42 gives UID = '42'.
            String where = "UID = '" + providerId + "'";
            if(db != null) {
                Cursor cursor = db.query("myspt", COLUMNS, where, null, null, null, null);
                if (cursor != null && cursor.moveToLast()) {
                    // DETAIL is parsed once, from the last row, and that one parsed object is
                    // given to every bean built in the loop.
                    String iptvDetail = cursor.getString(2);
                    JSFromNetBean jsFromNetBean = new Gson().fromJson(iptvDetail, JSFromNetBean.class);

                    // Each pass overwrites bean, so the walk back ends with the other columns
                    // taken from the cursor's first matching row.
                    do {
                        int _id = cursor.getInt(0);
                        int _uid = cursor.getInt(1);
                        String _md5 = cursor.getString(3);
                        String _extra = cursor.getString(4);
                        String _data = cursor.getString(5);

                        bean = new MySptBean(_id, _uid, jsFromNetBean, _md5, _extra, _data);
                    } while (cursor.moveToPrevious());
                }
            }
            // Still null here if db was null or the cursor had no rows.
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }
    
    /**
     * Looks up rows by MD5 using a bound argument and builds the result the same way as
     * queryByUid. Returns null on no match or on failure.
     */
    public static MySptBean queryByMd5(String md5) {
        MySptBean bean;
        try {
            bean = null;
            try {
                try {
                    // Uses reflection to set the private static CursorWindow.sCursorWindowSize to
                    // 10 * 1024 * 1024 = 10485760. Because the field is static, the value stays
                    // set after this method returns. If the lookup or the set fails, the error is
                    // printed and the query still runs.
                    Field filed = CursorWindow.class.getDeclaredField("sCursorWindowSize");
                    //设置访问私有
                    filed.setAccessible(true);
                    //修改属性值 ，单位是byte
                    filed.set(null, 10 * 1024 * 1024);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SQLiteDatabase db = DatabaseHelper.openDatabase();
                String where = "MD5 = ?";
                // String.valueOf turns a null md5 into the text "null", which is then matched
                // literally.
                String[] whereArgs = {String.valueOf(md5)};
                if(db != null) {
                    Cursor cursor = db.query("myspt", COLUMNS, where, whereArgs, null, null, null);
                    if (cursor != null && cursor.moveToLast()) {
                        String iptvDetail = cursor.getString(2);
                        JSFromNetBean jsFromNetBean = new Gson().fromJson(iptvDetail, JSFromNetBean.class);

                        // As in queryByUid, bean ends up built from the first matching row, with
                        // DETAIL taken from the last.
                        do {
                            int _id = cursor.getInt(0);
                            int _uid = cursor.getInt(1);
                            String _md5 = cursor.getString(3);
                            String _extra = cursor.getString(4);
                            String _data = cursor.getString(5);

                            bean = new MySptBean(_id, _uid, jsFromNetBean, _md5, _extra, _data);
                        } while (cursor.moveToPrevious());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here still runs the outer finally, so the database is closed.
                return null;
            }
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return bean;
    }

    /**
     * Upsert keyed by MD5. If no row has the bean's md5, it inserts and returns the new row id, or
     * -1 if insert fails. Otherwise it updates every matching row and returns how many changed.
     * Any exception also returns -1.
     */
    public static int save(MySptBean iptvChannelBean) {
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            String where = "MD5 = ?";
            String[] whereArgs = {String.valueOf(iptvChannelBean.getMd5())};
            // Unlike the query methods, db is not checked for null here, so an unavailable
            // database ends in the catch and returns -1.
            Cursor cursor = db.query("myspt", COLUMNS, where, whereArgs, null, null, null);
            boolean bool = false;
            // Only existence matters: moveToFirst succeeding means at least one row already has
            // this MD5.
            if (cursor != null && cursor.moveToFirst()) {
                bool = true;
            }

            ContentValues contentValues = new ContentValues();
            contentValues.put("UID", iptvChannelBean.getUid());
            JSFromNetBean detailbeam = iptvChannelBean.getDetail();
            // A parsed detail wins and is serialized back to JSON; the raw detail string is stored
            // only when the parsed one is null.
            if(detailbeam != null) {
                String detail = new Gson().toJson(detailbeam);
                contentValues.put("DETAIL", detail);
            }
            else{
                contentValues.put("DETAIL", iptvChannelBean.getDetailstring());
            }
            contentValues.put("MD5", iptvChannelBean.getMd5());
            contentValues.put("EXTRA", iptvChannelBean.getExtra());
            contentValues.put("DATA", iptvChannelBean.getDeta());

            // The cursor is closed before the write. A failing close is printed and ignored so the
            // write still happens.
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For example, a new row stored with id 7 returns 7, while two existing rows sharing
            // the MD5 return 2.
            if (!bool) {
                return (int) db.insert("myspt", null,
                        contentValues);
            }
            return db.update("myspt", contentValues,
                    where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Rewrites the row stored under oldMd5 with the bean's values (its md5 may be new); returns the
     * updated row count, -1 on any error.
     */
    public static int update(MySptBean bean, String oldMd5) {
        // Unlike save, this never inserts: if no row has oldMd5, nothing is written and 0 comes
        // back.
        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("UID", bean.getUid());
            JSFromNetBean detail = bean.getDetail();
            // Uses the same DETAIL rule as save: JSON of the parsed detail when present, otherwise
            // the raw string.
            contentValues.put("DETAIL", detail != null ? new Gson().toJson(detail) : bean.getDetailstring());
            contentValues.put("MD5", bean.getMd5());
            contentValues.put("EXTRA", bean.getExtra());
            contentValues.put("DATA", bean.getDeta());
            // Matching on oldMd5 while writing bean.getMd5() lets a row take a new MD5 in a single
            // update.
            return db.update("myspt", contentValues, "MD5 = ?", new String[]{String.valueOf(oldMd5)});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    // 通过Md5更新extra字段
    public static void updateExtraByMd5(String md5, String newExtra) {

        // Changes only EXTRA on every row with this MD5. Other columns keep their values, no row
        // is created when none match, and errors are printed and never reach the caller.
        try {
            // 获取可写数据库
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            // 构造where条件
            String where = "MD5 = ?";
            // A null md5 becomes the literal text "null" here as well.
            String[] whereArgs = {String.valueOf(md5)};
            // 构造更新值
            ContentValues values = new ContentValues();
            values.put("EXTRA", newExtra);
            // 执行更新语句
            db.update("myspt", values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

    }
    
    // 通过UID更新extra字段
    public static void updateExtraByUid(int uid, String newExtra) {
        // Works like updateExtraByMd5 but is keyed by UID. The number is placed directly into the
        // where clause (uid 5 gives UID = 5), so no bind arguments are passed.
        try {
            // 获取可写数据库
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            // 构造where条件
            String where = "UID = " + uid;
            // 构造更新值
            ContentValues values = new ContentValues();
            values.put("EXTRA", newExtra);
            // 执行更新语句
            db.update("myspt", values, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }
    
    // 根据MD5删除数据
    public static void deleteByMd5(String md5) {
        // Deletes every row with this MD5 after a query confirms at least one exists. A missing
        // MD5 is a no-op, and errors are only printed.
        try {
            // 获取可写数据库
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            // 构造where条件
            String where = "MD5 = ?";
            String[] whereArgs = {String.valueOf(md5)};
            // 查询是否存在该记录
            Cursor cursor = db.query("myspt", COLUMNS, where,
                    whereArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // 存在则删除
                    db.delete("myspt", where, whereArgs);
                }
                // The cursor is closed whether or not a delete happened.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    /**
     * Works like queryAll, but DETAIL is parsed into JSFromNetBean through the shared GsonProvider
     * instance. The list comes back in the same reversed cursor order.
     */
    public static ArrayList<MySptBean> queryAllParsed() {
        ArrayList<MySptBean> allItems = new ArrayList<>();

        try {
            SQLiteDatabase db = DatabaseHelper.openDatabase();
            if(db != null)
                try {
                    Cursor result = db.query("myspt", COLUMNS, null, null, null,null, null);
                    // Uses the same window replacement and AbstractWindowedCursor cast as
                    // queryAll.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CursorWindow window = CursorWindowFactory.create();
                        ((AbstractWindowedCursor) result).setWindow(window);
                    }
                    if (result != null && result.moveToLast()) {
                        do {
                            // A row whose DETAIL fails to parse or read is printed and left out,
                            // while the other rows are still returned.
                            try {
                                String _detail = result.getString(2);
                                JSFromNetBean bean1 = GsonProvider.getInstance().getGson().fromJson(_detail, JSFromNetBean.class);
                                int _id = result.getInt(0);
                                int _uid = result.getInt(1);
                                String _md5 = result.getString(3);
                                String _extra = result.getString(4);
                                String _data = result.getString(5);

                                MySptBean bean = new MySptBean(_id, _uid, bean1, _md5, _extra, _data);

                                allItems.add(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } while (result.moveToPrevious());

                        result.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return allItems;
    }
}
