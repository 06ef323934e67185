/*
 * Stores download records in the "downloadv4" table and turns rows into DownloadV2Bean objects.
 * Each method that touches the table opens it through DatabaseHelper.getDatabase and calls
 * DatabaseHelper.closeDatabase in finally, so calls stand alone and need no set order. Reads
 * depend on COLUMNS order, because beans are built from cursor positions 0 to 12. URLs starting
 * with "data:" or "blob:" are replaced by MiscUtils3.md5Hex of the URL in insertBean, and
 * findByUrl and findByName convert them the same way so lookups match. Exceptions are printed and
 * swallowed: reads then return null, false or a partial list, and writes are skipped.
 */
package unnamed;

import app.web.FileUtils;

import android.content.ContentValues;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadDatabase2 extends DatabaseHelper {
    /**
     * The order matters: getAll, findByUrl and findByName read columns by index, e.g. index 3 is
     * DATE read as an int and index 12 is speed.
     */
    public static final String[] COLUMNS = {"_id", "taskid", "percent", "DATE", "url", "ua", "length", "path", "status", "name", "extra", "weburl", "speed"};

    public static void clearAll() {
        try {
            // A null where clause deletes every row.
            DatabaseHelper.getDatabase().delete("downloadv4", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    public static void deleteById(int id) {
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            // The id is an int, so the clause is always a plain numeric comparison.
            String clause = "_id = " + id;
            Cursor c = db.query("downloadv4", COLUMNS, clause, null, null, null, null);

            if (c != null) {
                // The delete runs only when a row with this id exists; an unknown id leaves the
                // table as it is.
                if (c.moveToFirst()) {
                    db.delete("downloadv4", clause, null);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    public static ArrayList getAll() {
        ArrayList<DownloadV2Bean> result = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            if (db != null) {
                // Sorted by DATE descending, so the list comes back most recent first.
                c = db.query("downloadv4", COLUMNS, null, null, null, null, "DATE DESC");
                // On API 28 and above the cursor is given the window made by
                // CursorWindowFactory.create; below that it keeps its default window.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    CursorWindow win = CursorWindowFactory.create();
                    ((AbstractWindowedCursor) c).setWindow(win);
                }
                if (c != null && c.moveToFirst()) {
                    do {
                        DownloadV2Bean bean;
                        // Inside a do-while, continue jumps to the moveToNext condition, so a row
                        // that fails to build is skipped and the scan goes on.
                        try {
                            // speed is filled with "-1" here instead of column 12, so beans from
                            // getAll carry no stored speed.
                            bean = new DownloadV2Bean(
                                    c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4),
                                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                                    c.getString(10), c.getString(11), "-1"
                            );
                        } catch (Exception ignore) {
                            // skip incomplete rows
                            continue;
                        }
                        // Rows whose path equals FileUtils.getClearDir() are left out of the
                        // result.
                        if (!TextUtils.equals(FileUtils.getClearDir(), bean.getPath())) {
                            result.add(bean);
                        }
                    } while (c.moveToNext());
                    c.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close covers exits where the loop was never reached or an exception cut it
            // short.
            if (c != null) c.close();
            DatabaseHelper.closeDatabase();
        }
        // The list is empty when the table is empty, the database is unavailable or the query
        // fails.
        return result;
    }

    public static boolean existsByName(String name) {
        Cursor c = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            String clause = " name like ?";
            if (db == null) return false;
            // This is a substring match: the name "a.mp4" finds a row named "data.mp4", and the
            // method returns true as soon as one row exists.
            c = db.query("downloadv4", COLUMNS, clause, new String[]{"%" + name + "%"}, null, null, null);
            if (c == null) return false;
            if (c.moveToFirst()) return true;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (c != null) c.close();
            DatabaseHelper.closeDatabase();
        }
    }

    public static HashMap<String, String> parseHeaderMap(String json) {
        try {
            // Null or empty input returns null without calling Gson; malformed JSON is caught and
            // also gives null.
            return TextUtils.isEmpty(json) ? null : (HashMap<String, String>) GsonProvider.getInstance().getGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void updateBean(DownloadV2Bean bean) {
        Cursor c = null;
        try {
            // Only the row with this bean's id is read and updated.
            String clause = "_id = '" + bean.getId() + "'";
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            c = db.query("downloadv4", COLUMNS, clause, null, null, null, null);
            // Nothing is written when no row has this id; an update never changes taskid or DATE.
            if (c != null && c.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put("percent", bean.getPercent());
                cv.put("url", bean.getUrl());
                cv.put("ua", bean.getUa());
                cv.put("length", bean.getLength());
                cv.put("path", bean.getPath());
                cv.put("status", bean.getStatus());
                cv.put("name", bean.getName());
                cv.put("extra", bean.getExtra());
                cv.put("weburl", bean.getWeburl());
                cv.put("speed", bean.getSpeed());
                // The cursor was only needed to check that the row exists, so it is closed before
                // the update.
                c.close();
                db.update("downloadv4", cv, clause, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            DatabaseHelper.closeDatabase();
        }
    }

    public synchronized DownloadV2Bean findByUrl(String url) {
        Cursor c = null;
        try {
            // Converting the URL here matches the form insertBean stored; a null url throws here,
            // is caught and gives null.
            if (url.startsWith("data:") || url.startsWith("blob:")) {
                url = MiscUtils3.md5Hex(url);
            }
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            String clause = "url = ?";
            if (db == null) {
                return null;
            }
            // Sorted by _id descending, so when several rows share one url the row with the
            // highest _id is returned.
            c = db.query("downloadv4", COLUMNS, clause, new String[]{String.valueOf(url)}, null, null, "_id desc");
            if (c == null) {
                return null;
            }
            if (c.moveToFirst()) {
                // Unlike getAll, this reads the stored speed from column 12.
                DownloadV2Bean bean = new DownloadV2Bean(
                        c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10), c.getString(11), c.getString(12)
                );
                c.close();
                return bean;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) c.close();
            DatabaseHelper.closeDatabase();
        }
    }

    public synchronized DownloadV2Bean findByName(String url, String name) {
        Cursor c = null;
        try {
            if (url.startsWith("data:") || url.startsWith("blob:")) {
                url = MiscUtils3.md5Hex(url);
            }
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            String clause = " name = ?";
            if (db == null) return null;
            try {
                // This is an exact name match, and only the first row found is considered.
                c = db.query("downloadv4", COLUMNS, clause, new String[]{String.valueOf(name)}, null, null, null);
                if (c == null) return null;
                if (c.moveToFirst()) {
                    DownloadV2Bean bean = new DownloadV2Bean(
                            c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4),
                            c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                            c.getString(10), c.getString(11), c.getString(12)
                    );
                    // The first row with this name counts only if its url equals the url given,
                    // after conversion; a same-named file from another address gives null.
                    if (!TextUtils.equals(url, bean.getUrl())) {
                        c.moveToNext();
                        return null;
                    }
                    c.close();
                    return bean;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) c.close();
            DatabaseHelper.closeDatabase();
        }
    }

    public synchronized void insertBean(DownloadV2Bean bean) {
        try {
            String url = bean.getUrl();
            try {
                // A null url throws here, and the catch lets the insert go on with url left null.
                if (bean.getUrl().startsWith("data:") || bean.getUrl().startsWith("blob:")) {
                    url = MiscUtils3.md5Hex(bean.getUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            SQLiteDatabase db = DatabaseHelper.getDatabase();
            ContentValues cv = new ContentValues();
            cv.put("taskid", bean.getTaskid());
            cv.put("percent", bean.getPercent());
            cv.put("DATE", bean.getDate());
            String weburl = bean.getWeburl();
            // The catch lets a null url or weburl through untruncated instead of stopping the
            // insert.
            try {
                // Overlong values are cut: a 4000-character url is stored as its first 3082
                // characters, and a weburl over 2083 characters as its first 2082.
                if (url.length() > 3083) {
                    url = url.substring(0, 3082);
                }
                if (weburl.length() > 2083) {
                    weburl = weburl.substring(0, 2082);
                }
            } catch (Exception ignore) {
            }
            cv.put("url", url);
            cv.put("ua", bean.getUa());
            cv.put("length", bean.getLength());
            cv.put("path", bean.getPath());
            cv.put("status", bean.getStatus());
            cv.put("name", bean.getName());
            cv.put("extra", bean.getExtra());
            cv.put("weburl", weburl);
            cv.put("speed", bean.getSpeed());
            // No _id is put here; taskid and DATE are set only by this insert, never by
            // updateBean.
            db.insert("downloadv4", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }
}
