/*
 * Keeps home-screen icons and bookmarks as rows of the SQLite table lc_collects. Each call opens
 * the shared database from DatabaseHelper and closes it in finally. A row's TITLE holds either
 * plain text or a JSON LauncherIconTitleBean with colours, image and display mode, and
 * getLauncherIcons turns both forms into beans, filling in defaults for plain text. When the
 * key-value entry UPLOADHOMEICONLASTKEYv11 is non-empty, deletes and two of the three inserts also
 * append a LauncherRecordBean to a JSON list in MmkvPrefs and post a home reload event. Exceptions
 * are printed and swallowed, so failures show up only as null, empty or unchanged results.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.BookmarkItem;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.ArrayList;
import java.util.Date;

public final class BookmarkStore extends DatabaseHelper {
    private static final String TABLE_COLLECTS = "lc_collects";
    private static final String COLUMN_TITLE = "TITLE";
    private static final String COLUMN_URL = "URL";
    private static final String COLUMN_FAVICON = "FAVICON";
    private static final String COLUMN_DATE = "DATE";

    /**
     * Order matters, because getLauncherIcons reads these columns by position 0 to 3. FAVICON is
     * written on insert but never queried here.
     */
    public static final String[] columns = {"_id", COLUMN_TITLE, COLUMN_URL, COLUMN_DATE};

    public static void deleteCollect(long id) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // a failed launcher record must not prevent the delete
            try {
                // The record is written before the delete because queryBookmark needs the row to
                // still exist. If the row is missing, queryBookmark returns null, and the
                // resulting exception lands in the inner catch, so no record is written.
                if (!TextUtils.isEmpty(KeyValueStore.kv.decodeString("UPLOADHOMEICONLASTKEYv11", ""))) {
                    BookmarkItem bookmark = queryBookmark(id);
                    saveLauncherRecord(new LauncherRecordBean(System.currentTimeMillis(), bookmark.getTitle(), bookmark.getUrl(), "", false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // queryBookmark closes the database in its own finally, so it has to be fetched again
            // here.
            database = DatabaseHelper.getDatabase();
            // The id is a long, so the concatenated selection holds only digits.
            String selection = "_id = " + id;
            cursor = database.query(TABLE_COLLECTS, columns, selection, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    database.delete(TABLE_COLLECTS, selection, null);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    /**
     * Returns null when no row matches or on any error. TITLE comes back raw, so a styled icon
     * yields its JSON text, which saveLauncherRecord later unwraps.
     */
    public static BookmarkItem queryBookmark(long id) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        BookmarkItem bookmark = null;
        try {
            database = DatabaseHelper.getDatabase();
            String selection = "_id = " + id;
            cursor = database.query(TABLE_COLLECTS, columns, selection, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                    String url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
                    bookmark = new BookmarkItem(title, url);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
        return bookmark;
    }

    public static ArrayList<LauncherIconBean> getLauncherIcons() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        // Read once, then reused as the title colour for every row that needs defaults.
        int fsColor = AppPrefs.getFsColor();
        ArrayList<LauncherIconBean> launcherIconBeans = new ArrayList<>();

        try {
            database = DatabaseHelper.getDatabase();
            cursor = database.query(TABLE_COLLECTS, columns, null, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        LauncherIconBean launcherIconBean = new LauncherIconBean();
                        launcherIconBean.setId(cursor.getInt(0));
                        launcherIconBean.setUrl(cursor.getString(2));
                        launcherIconBean.setDate(cursor.getString(3));
                        String title = cursor.getString(1);
                        // An empty title is replaced by a fixed placeholder before parsing.
                        if (TextUtils.isEmpty(title)) title = "未定义";
                        LauncherIconTitleBean launcherIconTitleBean = null;
                        try {
                            // A plain-text title is not a JSON object, so Gson throws and the
                            // catch builds the same defaults as the null branch. Those defaults
                            // are mode 0, image bd5, background 0, a white subtitle colour, and
                            // the first emoji of the title as the subtitle.
                            launcherIconTitleBean = new Gson().fromJson(title, LauncherIconTitleBean.class);
                            if (launcherIconTitleBean == null) {
                                launcherIconTitleBean = new LauncherIconTitleBean();
                                launcherIconTitleBean.setTitle(title);
                                launcherIconTitleBean.setStitle(StringUtils.firstEmoji(title));
                                launcherIconTitleBean.setColorbg(0);
                                launcherIconTitleBean.setColortitle(fsColor);
                                launcherIconTitleBean.setColorstitle(Color.WHITE);
                                launcherIconTitleBean.setImg("bd5");
                                launcherIconTitleBean.setMode(0);
                            } else {
                                launcherIconTitleBean.getColorbg();
                            }
                        } catch (Exception e) {
                            launcherIconTitleBean = new LauncherIconTitleBean();
                            launcherIconTitleBean.setTitle(title);
                            launcherIconTitleBean.setStitle(StringUtils.firstEmoji(title));
                            launcherIconTitleBean.setColorbg(0);
                            launcherIconTitleBean.setColortitle(fsColor);
                            launcherIconTitleBean.setColorstitle(Color.WHITE);
                            launcherIconTitleBean.setImg("bd5");
                            launcherIconTitleBean.setMode(0);
                        }


                        launcherIconBean.setTitle(launcherIconTitleBean);

                        launcherIconBeans.add(launcherIconBean);
                    } while (cursor.moveToNext());

                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }

        return launcherIconBeans;
    }

    /**
     * Appends one record per call with no de-duplication, so the stored list grows without bound.
     * Callers pass the current time in milliseconds as the record id.
     */
    public static void saveLauncherRecord(LauncherRecordBean bean) {
        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
            // For a JSON-styled title, the record keeps only the inner title. The icon is the
            // bean's own iconUri, or the JSON img if that is empty, and it is kept only if it
            // starts with http. For example, an empty iconUri with img bd5 ends up as the empty
            // iconUri, while an img starting with https is kept. A parse error leaves the bean as
            // it was passed.
            if (title.startsWith("{") && title.endsWith("}")) {
                try {
                    LauncherIconTitleBean launcherIconTitleBean = new Gson().fromJson(title, LauncherIconTitleBean.class);
                    if (launcherIconTitleBean != null && !TextUtils.isEmpty(launcherIconTitleBean.getTitle())) {
                        title = launcherIconTitleBean.getTitle();
                        String img = bean.getIconUri();
                        if (TextUtils.isEmpty(img)) img = launcherIconTitleBean.getImg();
                        if (img != null && img.startsWith("http")) {

                        } else img = bean.getIconUri();

                        bean = new LauncherRecordBean(bean.getId(), title, bean.getUrl(), img, bean.isAdd());
                    }
                } catch (Exception e) {
                }
            }
        }
        Gson gson = GsonProvider.getInstance().getGson();
        String recordjson = MmkvPrefs.getString("LAUNCHERRECORD", "");
        ArrayList<LauncherRecordBean> launcherRecordBeans;
        if (!TextUtils.isEmpty(recordjson)) {
            launcherRecordBeans = null;
            try {
                launcherRecordBeans = gson.fromJson(recordjson, new TypeToken<ArrayList<LauncherRecordBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // If the stored JSON is malformed, the old records are dropped and the saved list
            // holds only this bean.
            if (launcherRecordBeans == null) launcherRecordBeans = new ArrayList<>();
            launcherRecordBeans.add(bean);
            recordjson = gson.toJson(launcherRecordBeans);
        } else {
            launcherRecordBeans = new ArrayList<>();
            launcherRecordBeans.add(bean);
            recordjson = gson.toJson(launcherRecordBeans);
        }

        MmkvPrefs.putString("LAUNCHERRECORD", recordjson);
        // Posted after every save so the home screen reloads.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADRAINSHOME));
    }

    /**
     * Matches the row by _id and updates only TITLE and URL; DATE and FAVICON stay as inserted. No
     * launcher record is written.
     */
    public static void updateLauncherIcon(LauncherIconBean launcherIconBean) {
        SQLiteDatabase database = null;
        try {
            database = DatabaseHelper.getDatabase();
            String selection = "_id = " + launcherIconBean.getId();
            ContentValues values = new ContentValues();
            // A date of default stores only the plain title, dropping colours and image, and also
            // sets mode 0 on the caller's bean.
            if (TextUtils.equals(launcherIconBean.getDate(), "default")) {
                launcherIconBean.getTitle().setMode(0);
                values.put(COLUMN_TITLE, launcherIconBean.getTitle().getTitle());
            } else values.put(COLUMN_TITLE, new Gson().toJson(launcherIconBean.getTitle()));
            values.put(COLUMN_URL, launcherIconBean.getUrl());

            database.update(TABLE_COLLECTS, values, selection, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    /** Adds an icon made in the add-icon dialog, with its whole title bean (colours, image, mode). */
    public static synchronized void insertLauncherIcon(LauncherIconBean bean) {
        // Unlike the other two inserts, this one writes no launcher record.
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_TITLE, new Gson().toJson(bean.getTitle()));
            values.put(COLUMN_URL, bean.getUrl());
            // DATE is stored as epoch milliseconds.
            values.put(COLUMN_DATE, new Date().getTime());
            values.put(COLUMN_FAVICON, UrlUtil.getFaviconUrl(bean.getUrl()));
            DatabaseHelper.getDatabase().insert(TABLE_COLLECTS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    /**
     * All three insert methods are static synchronized, so they exclude each other on the class
     * lock. Delete, query and update do not take that lock.
     */
    public static synchronized void insertBookmark(final String title, String url) {
        SQLiteDatabase database = null;
        try {
            try {
                if (!TextUtils.isEmpty(KeyValueStore.kv.decodeString("UPLOADHOMEICONLASTKEYv11", "")))
                    saveLauncherRecord(new LauncherRecordBean(System.currentTimeMillis(), title, url, "", true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            database = DatabaseHelper.getDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_TITLE, title);
            // The original URL is stored before its scheme is stripped below, so only the favicon
            // uses the shortened form.
            values.put(COLUMN_URL, url);
            values.put(COLUMN_DATE, new Date().getTime());

            String relurl = "";
            String protocol = "";
            if (url.startsWith("http://")) {
                protocol = "http://";
                url = url.replace("http://", "");
            } else {
                if (url.contains("https://")) {
                    protocol = "https://";
                    url = url.replace("https://", "");
                }
            }
            //先去除协议字段方便去除 /
            url = url.trim();
            //删去/之后的字段 直接拼上
            if (url.contains("/")) {
                relurl = url.substring(0, url.indexOf("/"));
            } else relurl = url;
            values.put(COLUMN_FAVICON, protocol + relurl + "/favicon.ico");
            database.insert(TABLE_COLLECTS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

    /**
     * showIcon decides how the title is stored: either as a JSON bean with mode 1 and the favicon
     * URL as its image, or as the plain title. The launcher record gets the favicon only when
     * showIcon is set.
     */
    public static synchronized void insertLauncherIcon(final String title, String url, boolean showIcon) {
        SQLiteDatabase database = null;
        try {
            try {
                if (!TextUtils.isEmpty(KeyValueStore.kv.decodeString("UPLOADHOMEICONLASTKEYv11", "")))
                    saveLauncherRecord(new LauncherRecordBean(System.currentTimeMillis(), title, url, showIcon ? UrlUtil.getFaviconUrl(url) : "", true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            database = DatabaseHelper.getDatabase();
            ContentValues values = new ContentValues();
            String realTitle = title;
            String imgUrl = UrlUtil.getFaviconUrl(url);
            if (showIcon) {
                LauncherIconTitleBean launcherIconTitleBean = new LauncherIconTitleBean();
                int fsColor = AppPrefs.getFsColor();
                launcherIconTitleBean.setTitle(title);
                launcherIconTitleBean.setStitle(StringUtils.firstEmoji(title));
                launcherIconTitleBean.setColorbg(0);
                launcherIconTitleBean.setColortitle(fsColor);
                launcherIconTitleBean.setColorstitle(Color.WHITE);
                launcherIconTitleBean.setImg(imgUrl);
                launcherIconTitleBean.setMode(1);
                values.put(COLUMN_TITLE, GsonProvider.getInstance().getGson().toJson(launcherIconTitleBean));
            } else values.put(COLUMN_TITLE, realTitle);
            values.put(COLUMN_URL, url);
            values.put(COLUMN_DATE, new Date().getTime());
            // The favicon column is filled whether or not showIcon is set.
            values.put(COLUMN_FAVICON, imgUrl);
            database.insert(TABLE_COLLECTS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.closeDatabase();
        }
    }

}
