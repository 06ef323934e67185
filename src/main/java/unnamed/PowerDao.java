/*
 * Stores per-host permission choices in the SQLite power table, with one row per host and an
 * integer column for each permission. Extra values are kept as a JSON map in MMKV under
 * POWEREXTRA_ plus the host. saveRecord inserts or updates a row and then refreshes the cached
 * list through AppSettings.loadPowerBeans; loadAll reads every row and merges in the MMKV audio
 * value. The status getters read only that cached list, never the table, so they see a write only
 * after the reload that saveRecord and resetOutStatus start. Methods that touch the database close
 * it in a finally block.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.web.HashUtils;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex2.modulefunc.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class PowerDao extends DatabaseHelper {
    /**
     * Labels that callers pass to saveRecord; all of them except MMKV_AUDIO are also column names,
     * and MMKV_AUDIO goes into the MMKV map instead.
     */
    public static final String[] ALL_STATUS_LABS = new String[]{"APP",
            "PACE", "ALERT", "DOWNLOAD",  "FIR", "TWO", "MMKV_AUDIO", "COPY", "OUT"};
    /**
     * Query projection. loadAll reads the cursor by position, so this order must match the indexes
     * it uses (0 is _id, 1 is HOST, and so on up to 12 for TWO).
     */
    public static final String[] COLUMNS = new String[]{ "_id", "HOST", "TITLE",
            "DATE", "APP", "ALERT", "VIDEO", "COPY", "OUT","PACE", "DOWNLOAD",  "FIR", "TWO"};

    // Save record
    public static long saveRecord(int input,String url, String title, String label) {
        // The result is the new row id on insert, the count of rows changed on update, -1 for an
        // empty url or when the insert fails or throws, and 0 if an exception occurs before the
        // write step resets result.
        long result = 0;
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        // MMKV_ labels are kept in MMKV under "POWEREXTRA_" + url
        Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
        boolean markOnly = false;
        // Labels starting with MMKV_ have no column: the value is merged into the host's JSON map.
        // For example, saving 1 for MMKV_AUDIO on a host whose map is empty writes
        // {"MMKV_AUDIO":1}.
        if (label.startsWith("MMKV_")) {
            String raw = MmkvPrefs.getString("POWEREXTRA_" + url, "");
            HashMap<String, Integer> map;
            try {
                // Missing or unparsable JSON starts a new map, so a damaged entry is overwritten
                // instead of stopping the save.
                if (TextUtils.isEmpty(raw)) {
                    map = new HashMap<>();
                } else {
                    map = GsonProvider.getInstance().getGson().fromJson(raw, type);
                }
            } catch (Exception ignored) {
                map = new HashMap<>();
            }
            // Keys for other labels stay; only this label's value is replaced.
            map.put(label, input);
            MmkvPrefs.putString("POWEREXTRA_" + url, GsonProvider.getInstance().getGson().toJson(map));
            // Use ALERT column to mark existence (2 = non-default) when the host has no row yet
            label = "ALERT";
            input = 2;
            // markOnly keeps an existing row's ALERT value; the rewritten label and input are
            // written only when the row is new.
            markOnly = true;
        }

        try {
            if (!TextUtils.isEmpty(url)) {
                String whereClause = "HOST = ?";
                SQLiteDatabase database = getDatabase();
                String[] args = new String[]{url};
                Cursor cursor = database.query("power", COLUMNS,
                        whereClause, args, null, null, null);
                // The row exists when the cursor has a first result. The cursor is closed at once
                // because only existence matters here.
                boolean isNew = !(cursor != null && cursor.moveToFirst());
                if (cursor != null) {
                    cursor.close();
                }

                ContentValues values = new ContentValues();
                values.put("HOST", url);
                // While incognito is active, the title is stored as its MD5 hex digest instead of
                // plain text.
                values.put("TITLE", BaseApplication.getAppContext().isOpenIncognitog() > 0 ? HashUtils.md5Hex(title) : title);
                //当前秒值
                values.put("DATE", System.currentTimeMillis() / 1000 + "");
                // HOST, TITLE and DATE are written on every save; DATE is the current time in
                // whole seconds, stored as a string.
                int finalInput = input;
                // On a new row, or for any regular label, the label's column gets the input and
                // OUT is set to 0 unless OUT itself is being saved. For example, saving APP=1 for
                // an existing host with OUT=2 gives APP=1 and OUT=0. A markOnly save on an
                // existing row only refreshes TITLE and DATE.
                if (isNew || !markOnly) {
                // The label is used directly as a column name, so after the MMKV_ rewrite it must
                // be one of COLUMNS.
                values.put(label, finalInput);
                if (!TextUtils.equals(label, "OUT")) {
                    values.put("OUT", 0);
                }
                }

                // 插入或更新记录
                result = -1;
                if (isNew) {
                    result = database.insert("power", null, values);
                } else {
                    result = database.update("power", values, whereClause, args);
                }

                // Reloads the in-memory list that every status getter reads; without this the
                // getters keep returning the old value.
                AppSettings.getInstance().loadPowerBeans();
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on every exit from the try, including the return in the else branch and
            // after exceptions; the empty-url return near the top exits before the database is
            // opened.
            DatabaseHelper.closeDatabase();
        }
    return result;
}

    // Load records
    public static ArrayList<PowerBean> loadAll() {
        // Sorted records
        ArrayList<PowerBean> stas = new ArrayList<>();

        // Returns the rows as PowerBeans ordered by _id descending, so the most recently inserted
        // comes first. If the database is unavailable or an exception is thrown, the list holds
        // whatever was collected up to that point, which may be nothing.
        try {
            SQLiteDatabase database = getDatabase();
            if (database != null) {
                String[] columns = COLUMNS;
                Cursor cursor = database.query("power", columns,
                        null, null, null, null, "_id DESC");
                try {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // The indexes follow the COLUMNS order: 0 is _id, 1 is HOST, 2 is TITLE,
                        // and 4 (APP) through 12 (TWO) are the permission values.
                        int id = cursor.getInt(0);
                        String url = cursor.getString(1);
                        String title = cursor.getString(2);
                        int date = cursor.getInt(3);
                        int app = cursor.getInt(4);
                        int alert = cursor.getInt(5);
                        int video = cursor.getInt(6);
                        int copy = cursor.getInt(7);
                        int out = cursor.getInt(8);
                        int pace = cursor.getInt(9);
                        int download = cursor.getInt(10);
                        int fir = 0;
                        int two = 0;
                        fir = cursor.getInt(11);
                        two = cursor.getInt(12);
                        PowerBean b1 = new PowerBean(id, url, title, app, alert,
                                video, copy, out, pace, download, fir, two);
                        // Load MMKV audio saved map
                        String mmkvAudio = MmkvPrefs.getString("POWEREXTRA_" + b1.getHost(), "");
                        // The audio setting lives only in MMKV, so it is copied onto the bean when
                        // the host's map has an MMKV_AUDIO key; a parse failure leaves the bean as
                        // built.
                        if (!TextUtils.isEmpty(mmkvAudio)) {
                            try {
                                java.util.HashMap<String, Integer> map = GsonProvider.getInstance().getGson().fromJson(
                                        mmkvAudio, new com.google.gson.reflect.TypeToken<java.util.HashMap<String, Integer>>(){}.getType());
                                if (map.containsKey("MMKV_AUDIO")) b1.setAudio(map.get("MMKV_AUDIO"));
                            } catch (Exception ignored) {}
                        }
                        stas.add(b1);
                    } while (cursor.moveToNext());
                }
                } finally {
                    // The cursor is closed here, before the outer finally closes the database.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

        return stas;
    }

    public static PowerBean.Status getAudioStatus(String url) {
        // Takes the first cached bean whose host equals url exactly and returns its audio status;
        // no match, or any exception such as a missing list, gives ask. The getters below use the
        // same lookup.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getAudioStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return alertStatus;
    }

    public static PowerBean.Status getVideoStatus(String url) {
        // Returns the matching bean's video status, or ask.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getVideoStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return alertStatus;
    }


    public static PowerBean.Status getPopupStatus(String url) {
        // Returns the matching bean's popup status, or ask when the host is unknown.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getPopupStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return alertStatus;
    }

    public static PowerBean.Status getCopyStatus(String url) {
        // Returns the matching bean's copy status, or ask.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getCopyStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return alertStatus;
    }


    public static PowerBean.Status getDownloadStatus(String url) {
        // Returns the matching bean's download status, or ask.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getDownloadStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return alertStatus;
    }

    public static PowerBean.Status getFirstStatus(String url) {
        // Returns the matching bean's first status, or ask.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getFirstStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return alertStatus;
    }

    public static PowerBean.Status getTwoStatus(String url) {
        // Returns the matching bean's two status, or ask.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getTwoStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return alertStatus;
    }

    public static String statusToLabel(Context context, PowerBean.Status alertStatus) {
        // Maps allow, deny and ask to their localized strings; any other enum value returns an
        // empty string, and a null status throws when the switch reads it.
        String[] arr = new String[3];
        arr[0] = context.getString(R.string.yunxu);
        arr[1] = context.getString(R.string.deny);
        arr[2] =context.getString(R.string.ask);

        String status = "";
        switch (alertStatus) {
            case allow:
                status = arr[0];
                break;
            case deny:
                status = arr[1];
                break;
            case ask:
                status = arr[2];
                break;
        }
        return status;
    }

    public static PowerBean findOrCreate(String host) {
        // Returns the cached bean for host when there is one; otherwise it returns a new bean with
        // only the host set, which is added to neither the table nor the cache.
        PowerBean bean = null;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), host)) {
                    bean = b;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        if (bean == null) {
            bean = new PowerBean();
            bean.setHost(host);
        }
        return bean;
    }

    // Get allow status
    public static PowerBean.Status getAllowStatus(String url) {
        // Unlike the other getters, a host with no cached entry defaults to allow rather than ask.
        PowerBean.Status allowStatus = PowerBean.Status.allow;

        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    allowStatus = b.getAllowStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

        return allowStatus;
    }

    // Get alert status
    public static PowerBean.Status getAlertStatus(String url) {
        // Unknown hosts and errors both give ask.
        PowerBean.Status alertStatus = PowerBean.Status.ask;
        try {
            ArrayList<PowerBean> powerBeans = AppSettings.getInstance().getPowerBeans();
            for (PowerBean b :
                    powerBeans) {
                if (TextUtils.equals(b.getHost(), url)) {
                    alertStatus = b.getAlertStatus();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

        return alertStatus;
    }

    /**
     * 将 OUT 为 2 的记录重置为 0
     */
    public static void resetOutStatus() {
        // Rows with other OUT values are not touched; the cache reload after the update lets the
        // getters see the cleared values, and errors are only printed.
        try {
            SQLiteDatabase database = getDatabase();

            ContentValues values = new ContentValues();
            int finalInput = 0;
            values.put("OUT", finalInput);
            database.update("power", values,"OUT" + " = 2" , null);
            AppSettings.getInstance().loadPowerBeans();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }
}
