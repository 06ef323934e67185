/*
 * Stores visit history in the sync_history table with soft deletion, so that removals can be
 * uploaded like any other change. Insert paths stamp each row with record_hash (MD5 of the user
 * id, when a user is loaded, plus title and URL) and updated_at. The delete methods route through
 * markDeleted, which sets is_deleted=1 and synced=0 and bumps updated_at instead of removing rows.
 * getUnsyncedHistory gathers pending rows, markSynced flags them by hash, and saveSyncedHistory
 * merges incoming rows by hash. purgeDeletedHistory and clearOldHistory remove aged rows for good.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AboutHistoryItem;
import com.example.moduledatabase.sql.model.CollectDetailBean;
import com.example.moduledatabase.sql.model.CollectDetailBean2;
import com.example.moduledatabase.sql.model.LocalkBookMarkBean;
import app.web.HashUtils;
import com.google.gson.Gson;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulebase.events.UserMsgBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * 同步历史记录DAO，支持软删除、增量同步和合并策略。
 */
public final class SyncHistoryDao extends DatabaseHelper {
    /**
     * Positions 0 to 4 are the same in both column arrays, so index-based reads such as
     * getString(1) for TITLE, 2 for URL and 4 for DATE work with either projection.
     */
    public static final String[] SUMMARY_COLUMNS = new String[]{"_id", "TITLE", "URL", "FAVICON", "DATE"};
    /**
     * Adds the sync bookkeeping columns used by the soft-delete and merge logic.
     */
    public static final String[] ALL_COLUMNS = new String[]{"_id", "TITLE", "URL", "FAVICON", "DATE",
            "record_hash", "is_deleted", "synced", "updated_at"};

    /**
     * Returns the new row id, or -1 when the URL is empty after truncation or the insert throws.
     * An empty title is accepted here, unlike in addHistoryWithDate. DATE and updated_at both come
     * from the current clock. Visiting the same title and URL again under the same user gives an
     * equal hash, so several rows can share one record_hash.
     */
    public static long addHistory(String title, String url) {
        long reData = -1L;
        try {
            SQLiteDatabase db = getDatabase();
            title = truncate(300, title);
            url = truncate(4096, url);
            // Checked after truncation; truncate hands back null or empty input unchanged, so this
            // catches both.
            if (TextUtils.isEmpty(url)) return reData;
            ContentValues cv = new ContentValues();
            cv.put("TITLE", title);
            cv.put("URL", url);
            cv.put("FAVICON", buildFaviconUrl(url));
            cv.put("DATE", Long.valueOf(new Date().getTime()));
            String plainHash = title + url;
            UserMsgBean user = UserSession.loadUserMsg();
            // Prefixing the user id makes the same page hash differently for different accounts,
            // and the same for repeat visits by one account.
            String hashInput = user != null ? user.getId() + plainHash : plainHash;
            cv.put("record_hash", HashUtils.md5Hex(hashInput));
            cv.put("updated_at", Long.valueOf(new Date().getTime()));
            reData = db.insert("sync_history", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return reData;
    }


    /**
     * Imports a visit with a caller-supplied DATE, while updated_at is still the current time.
     * Both title and URL must be non-empty. Insert failures are only logged, and nothing is
     * returned.
     */
    public static void addHistoryWithDate(long date, String title, String url) {
        try {
            title = truncate(300, title);
            url = truncate(4096, url);
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) return;
            SQLiteDatabase db = getDatabase();
            ContentValues cv = new ContentValues();
            cv.put("TITLE", title);
            cv.put("URL", url);
            cv.put("FAVICON", buildFaviconUrl(url));
            cv.put("DATE", Long.valueOf(date));
            String plainHash = title + url;
            UserMsgBean user = UserSession.loadUserMsg();
            String hashInput = user != null ? user.getId() + plainHash : plainHash;
            cv.put("record_hash", HashUtils.md5Hex(hashInput));
            cv.put("updated_at", Long.valueOf(new Date().getTime()));
            db.insert("sync_history", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static String buildFaviconUrl(String url) {
        String faviconUrl = "";
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            String host = url;
            String prefix = "";
            if (url.startsWith("http://")) {
                host = url.replace("http://", "");
                prefix = "http://";
            } else if (url.contains("https://")) {
                host = url.replace("https://", "");
                prefix = "https://";
            }

            host = host.trim();
            host = host.contains("/")
                    ? host.substring(0, host.indexOf("/"))
                    : host;
            faviconUrl = prefix + host + "/favicon.ico";
        }
        return faviconUrl;
    }

    /**
     * A null where clause makes markDeleted flag every row, including rows already deleted, so all
     * of them get a new updated_at and are queued for upload again.
     */
    public static void deleteAll() {
        try {
            getDatabase();
            markDeleted(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Retention comes from the CLEAROUTHISTORY setting, defaulting to 30 days. With 30, rows whose
     * DATE is older than 30 days are soft-deleted and rows older than 60 days are hard-deleted.
     * Rows between the two cutoffs stay as tombstones that getUnsyncedHistory can report. The
     * product 86400 * historyDays is int arithmetic and stays in range up to 24855 days before it
     * is widened by 1000L.
     */
    public static void clearOldHistory() {
        SQLiteDatabase db = getDatabase();
        try {
            int historyDays = MmkvPrefs.getInt(30, "CLEAROUTHISTORY");
            long nowTime = new Date().getTime();
            long time = nowTime - 86400 * historyDays * 1000L;
            String deleteWhere = "DATE < " + time;
            // Only used to test whether any row is past the cutoff; the hard delete below runs
            // only when one is.
            Cursor cursor = db.query("sync_history", ALL_COLUMNS, deleteWhere, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    markDeleted(deleteWhere, null);
                    // The second cutoff lies a further 30 days back, independent of the configured
                    // retention.
                    time = nowTime - 86400 * 30 * 1000L - 86400 * historyDays * 1000L;
                    deleteWhere = "DATE < " + time;
                    db.delete("sync_history", deleteWhere, null);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Both bounds are exclusive, so rows dated exactly from or to are kept.
     */
    public static void deleteBetweenDates(long from, long to) {
        String where = "DATE > ? and DATE < ?";
        String[] whereArgs = new String[]{"" + from, "" + to};
        markDeleted(where, whereArgs);
    }

    /**
     * The lookup only checks that the id exists; a missing id leaves the table untouched.
     */
    public static void deleteById(long id) {
        try {
            SQLiteDatabase db = getDatabase();
            String where = "_id = " + id;
            Cursor cursor = db.query("sync_history", ALL_COLUMNS, where, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    markDeleted(where, null);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public static void deleteByUrlContaining(String url) {
        try {
            getDatabase();
            String where = "URL LIKE ? ";
            // The argument sits raw between % signs, so any % or _ it contains also acts as a
            // wildcard, and a null becomes the pattern "%null%".
            String[] whereArgs = new String[]{"%" + url + "%"};
            markDeleted(where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns at most five live entries with distinct titles, newest first. A failed query leaves
     * the cursor null and yields an empty list.
     */
    public static ArrayList<AboutHistoryItem> searchByUrl(String str) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<AboutHistoryItem> listItems = new ArrayList<>();
        try {
            db = getDatabase();
            String where = "is_deleted = 0 and URL LIKE ? ";
            String[] whereArgs = new String[]{"%" + str + "%"};
            cursor = db.query("sync_history", ALL_COLUMNS, where, whereArgs, null, null, "DATE DESC");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int num = 0;
                do {
                    String title = cursor.getString(1);
                    boolean has = false;
                    // Linear scan over the list built so far; a title already present marks this
                    // row as a duplicate.
                    for (int i = 0; i < listItems.size(); ++i) {
                        String title2 = listItems.get(i).getTitle();
                        if (TextUtils.equals(title, title2)) {
                            has = true;
                        }
                    }
                    // num counts added items and is tested before adding, so once five are in, the
                    // next row stops the loop.
                    if (num > 4) break;
                    if (!has) {
                        num += 1;
                        long id = cursor.getLong(0);
                        String url = cursor.getString(2);
                        // DATE is read as text, so the item carries the millisecond value as a
                        // string.
                        String date = cursor.getString(4);
                        AboutHistoryItem guessData = new AboutHistoryItem(title, url, id, date);
                        listItems.add(guessData);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        return listItems;
    }

    /**
     * Reads the collects table into bookmark beans, newest first. A row whose URL column is empty
     * is skipped: continue in a do-while jumps to moveToNext, so the loop goes on. Any exception
     * while building one row drops only that row.
     */
    public static ArrayList getCollectBookmarks() {
        ArrayList<LocalkBookMarkBean> numbers = new ArrayList();
        try {
            Cursor c = queryCollects();
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        try {
                            LocalkBookMarkBean n = new LocalkBookMarkBean();
                            n.setId(c.getInt(0) + "");
                            n.setTitle(c.getString(1));
                            String urlJson = c.getString(2);
                            if (TextUtils.isEmpty(urlJson)) continue;

                            CollectDetailBean collectDetailBean;
                            // Text starting with "{" is treated as JSON in the first bean shape;
                            // if that parse throws, it is parsed as the second shape and its name
                            // and URL are copied over. If both fail, the row is dropped by the
                            // catch below. Any other text is taken as a bare URL with an empty
                            // name.
                            if (urlJson.startsWith("{")) {
                                try {
                                    collectDetailBean = new Gson().fromJson(urlJson, CollectDetailBean.class);
                                } catch (Exception e) {
                                    CollectDetailBean2 collectDetailBean2 = new Gson().fromJson(urlJson, CollectDetailBean2.class);
                                    collectDetailBean = new CollectDetailBean(collectDetailBean2.getName(), collectDetailBean2.getUrl());
                                }
                            } else {
                                collectDetailBean = new CollectDetailBean("", urlJson);
                            }
                            n.setUrl(collectDetailBean);

                            n.setDate(c.getString(4));
                            numbers.add(n);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return numbers;
    }

    /**
     * Returns an open cursor over collects with the summary columns, or null on failure; the
     * caller must close it.
     */
    public static Cursor queryCollects() {
        try {
            SQLiteDatabase db = getDatabase();
            String[] columns = SUMMARY_COLUMNS;
            String order = "DATE DESC";
            Cursor cursor = db.query("collects", columns, null, null, null, null, order);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }

    }

    /**
     * Returns live history rows, newest first, as an open cursor the caller must close, or null on
     * failure.
     */
    public static Cursor queryActiveHistory() {
        try {
            SQLiteDatabase db = getDatabase();
            String where = "is_deleted = 0";
            String[] columns = ALL_COLUMNS;
            String order = "DATE DESC";
            Cursor cursor = db.query("sync_history", columns, where, null, null, null, order);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }
    }

    public static Cursor queryHistorySince(long sinceTimeStamp) {
        try {
            SQLiteDatabase db = getDatabase();
            // Strictly later than the given timestamp, and soft-deleted rows are excluded.
            String where = "DATE > " + sinceTimeStamp + " AND is_deleted = 0";
            String[] columns = ALL_COLUMNS;
            String order = "DATE DESC";
            Cursor cursor = db.query("sync_history", columns, where, null, null, null, order);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Builds the upload batch of rows with a hash and synced=0, oldest change first. Rows that are
     * skipped or fail to read stay unsynced and are picked up again on the next call.
     */
    public static ArrayList getUnsyncedHistory() {
        SQLiteDatabase db = getDatabase();
        ArrayList<HistoryChildBean> list = new ArrayList<>();
        try {
            String where = "record_hash is not null and synced = ? and (DATE > ? or is_deleted = 1)";
            // Only visits from the last 3 days count (259,200,000 ms), apart from deletions, so
            // other older unsynced changes are never sent.
            String[] whereArgs = new String[]{"0", (System.currentTimeMillis() - 3L * 24 * 3600 * 1000) + ""};

            // SQLiteDatabase.query places the orderBy string after ORDER BY, so appending LIMIT
            // caps each batch at 100 rows.
            Cursor c = db.query("sync_history", ALL_COLUMNS, where, whereArgs, null, null, "updated_at ASC LIMIT 100");

            while (c != null && c.moveToNext()) {
                long id = c.getLong(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("TITLE"));
                String url = c.getString(c.getColumnIndex("URL"));
                String favicon = c.getString(c.getColumnIndex("FAVICON"));
                long date = c.getLong(c.getColumnIndex("DATE"));
                HistoryChildBean bean = new HistoryChildBean(id, date, title, url, favicon);
                // New-tab URLs are filtered after the query, so a batch can hold fewer than 100
                // rows even while more are pending.
                if (NeverEqualPolicy.isNewTabUrl(bean.getUrl())) continue;
                bean.recordHash = c.getString(c.getColumnIndex("record_hash"));
                // updated_at is carried as text; saveSyncedHistory compares these strings
                // directly.
                bean.updatedAt = c.getString(c.getColumnIndex("updated_at"));
                bean.isDeleted = c.getInt(c.getColumnIndex("is_deleted")) == 1;
                bean.synced = c.getInt(c.getColumnIndex("synced")) == 1;
                list.add(bean);
            }
            if (c != null) c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return list;
    }

    /**
     * Sets synced=1 on every row sharing the hash, including repeat visits of the same page, and
     * leaves updated_at unchanged.
     */
    public static void markSynced(String recordHash) {
        SQLiteDatabase db = getDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("synced", Integer.valueOf(1));
            db.update("sync_history", cv, "record_hash = ?", new String[]{recordHash});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Merges one incoming row by record_hash. If no row has that hash, it is inserted. If one
     * exists, it is overwritten only when the incoming updatedAt is greater than the stored one.
     * Written rows get synced=1, so getUnsyncedHistory does not send them back. A null hash or
     * null updatedAt throws, and the catch skips that row.
     */
    public static void saveSyncedHistory(HistoryChildBean bean) {
        SQLiteDatabase db = getDatabase();
        try {
            String title = truncate(300, bean.getTitle());
            String url = truncate(4096, bean.getUrl());
            String favicon = truncate(4096, bean.getFavicon());
            // Returning here still runs the finally block, and no cursor has been opened yet.
            if (TextUtils.isEmpty(url)) return;
            if (TextUtils.isEmpty(favicon)) {
                favicon = buildFaviconUrl(url);
            }
            Cursor c = db.query("sync_history", null, "record_hash = ?",
                    new String[]{bean.recordHash}, null, null, null);
            ContentValues cv;
            if (c != null && c.moveToFirst()) {
                String existingUpdatedAt = c.getString(c.getColumnIndex("updated_at"));
                // The comparison is on text: "1700000000500" beats "1700000000400", but it matches
                // numeric order only while both values have the same number of digits. Only the
                // first matching row's timestamp is checked, yet the update below applies to every
                // row with the hash.
                if (bean.updatedAt.compareTo(existingUpdatedAt) > 0) {
                    cv = new ContentValues();
                    cv.put("TITLE", title);
                    cv.put("URL", url);
                    cv.put("FAVICON", favicon);
                    cv.put("DATE", Long.valueOf(bean.getData()));
                    cv.put("is_deleted", Integer.valueOf(bean.isDeleted ? 1 : 0));
                    cv.put("updated_at", bean.updatedAt);
                    cv.put("synced", Integer.valueOf(1));
                    db.update("sync_history", cv, "record_hash = ?",
                            new String[]{bean.recordHash});
                }
            } else {
                cv = new ContentValues();
                cv.put("TITLE", title);
                cv.put("URL", url);
                cv.put("FAVICON", favicon);
                cv.put("DATE", Long.valueOf(bean.getData()));
                cv.put("record_hash", bean.recordHash);
                cv.put("is_deleted", Integer.valueOf(bean.isDeleted ? 1 : 0));
                cv.put("synced", Integer.valueOf(1));
                cv.put("updated_at", bean.updatedAt);
                db.insert("sync_history", null, cv);
            }
            if (c != null) c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Hard-deletes tombstones whose visit DATE, not updated_at, is more than 7 days old, whether
     * or not they have been synced. A page visited 10 days ago and deleted just now qualifies
     * immediately.
     */
    public static void purgeDeletedHistory() {
        try {
            SQLiteDatabase db = getDatabase();
            String where = "is_deleted = 1 AND DATE < "
                    + (System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
            db.delete("sync_history", where, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Matches the keyword in title or URL among live rows. It scans at most 50 rows, newest first,
     * and returns up to 10 entries with distinct URLs; the set holds URLs already emitted.
     */
    public static ArrayList<HomeHistoryBean> searchHomeHistory(String keyword) {
        ArrayList<HomeHistoryBean> list = new ArrayList<>();
        Cursor cursor = null;
        HashSet<String> set = new HashSet<>();
        try {
            SQLiteDatabase db = getDatabase();
            String where = "(TITLE LIKE ? OR URL LIKE ?) AND is_deleted = 0";
            String[] whereArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
            cursor = db.query("sync_history", ALL_COLUMNS, where, whereArgs, null, null, "DATE DESC LIMIT 50");
            while (cursor.moveToNext() && list.size() < 10) {
                String url = cursor.getString(2);
                String title = cursor.getString(cursor.getColumnIndex("TITLE"));
                if (!set.contains(url)) {
                    HomeHistoryBean homeHistoryBean = new HomeHistoryBean();
                    homeHistoryBean.setName(title);
                    homeHistoryBean.setUrl(url);
                    list.add(homeHistoryBean);
                    set.add(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            closeDatabase();
        }
        return list;
    }

    /**
     * Soft-deletes the matching rows; a null clause matches the whole table. This method does not
     * call closeDatabase, so callers that opened the database must close it. updated_at is stored
     * as epoch milliseconds.
     */
    public static void markDeleted(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("is_deleted", Integer.valueOf(1));
        cv.put("synced", Integer.valueOf(0));
        cv.put("updated_at", Long.valueOf(System.currentTimeMillis()));
        db.update("sync_history", cv, whereClause, whereArgs);
    }

    /**
     * The limits of 2000 and 8192 characters exceed the 300 and 4096 applied by truncate on the
     * insert and merge paths, so only rows stored over those limits by other means match.
     */
    public static void deleteOversizedRecords() {
        try {
            String where = "LENGTH(TITLE) > ? OR LENGTH(URL) > ?";
            String[] whereArgs = new String[]{String.valueOf(2000), String.valueOf(8192)};
            markDeleted(where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Keeps the first limit chars, and null or empty input comes back as is. For example, limit 4
     * turns "abcdef" into "abcd". The cut counts UTF-16 units, so it can split a surrogate pair.
     */
    public static String truncate(int limit, String str) {
        return TextUtils.isEmpty(str) ? str : (str.length() <= limit ? str : str.substring(0, limit));
    }
}
