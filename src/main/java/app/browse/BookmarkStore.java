/*
 * Keeps a tree of bookmarks and folders in one SQLite table, where every row links to its folder
 * through parentId, "0" marks the top level, and a row with no url counts as a folder. Each public
 * static method opens the database through the inherited openDatabase, runs its query, and calls
 * closeDatabase in a finally block; several write paths call other methods here that open and
 * close the database again. Inserts stamp the "BOOKMARKLOCALUPDATETIME" setting, refresh the
 * parent folder's dateGroupModified and post EventBus events; deletes cascade to children and
 * renumber siblings. Import, merge and cleanup routines (importBookmarks, removeDuplicates,
 * removeStaleBookmarks) are built on these single-row operations. Some list readers hand off to
 * unnamed.BookmarkDao when FeatureFlags.isEnabled() is true.
 */
package app.browse;

import org.greenrobot.eventbus.EventBus;

import unnamed.DatabaseHelper;
import unnamed.SyncHistoryDao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.moduledatabase.R;
import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.CollectTypeBean;
import com.example.moduledatabase.sql.model.LocalkBookMarkBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.EventDispatcher;
import settings.SettingsStore;
import app.web.FeatureFlags;
import app.web.TimeUtils;

/**
 * Stores bookmarks and bookmark folders in the local bookmark table.
 */
public class BookmarkStore extends DatabaseHelper {
    /**
     * Table name shared by every query in this class; it is neither final nor private, so code in
     * this package can read or reassign it.
     */
    static String TABLE = "newbookmarkv2";
    /**
     * Projection used by every query. cursorToBean and several readers use column positions rather
     * than names (0 _id, 1 title, 2 url, 3 dateGroupModified, 4 sort, 5 parentId, 6 dateAdded, 8
     * EXTRA), so reordering this array breaks them.
     */
    private static String[] COLUMNS = {"_id", "title", "url", "dateGroupModified", "sort", "parentId", "dateAdded", "FAVICON", "EXTRA"};

    /**
     * Every member is static. The constructor only passes null to the DatabaseHelper constructor,
     * and database access goes through the inherited openDatabase and closeDatabase.
     */
    protected BookmarkStore() {
        super(null);
    }

    /**
     * Builds the top level as a bean that is never stored: id "0", null parent and a localized
     * title. Its id matches the parentId that top-level rows carry, so getChildren("0") lists what
     * sits under it.
     */
    public static NewBookmarkBean getRootBookmark() {
        NewBookmarkBean newBookmarkBean = new NewBookmarkBean("0", null, BaseApplication.getAppContext().getString(R.string.root));
        return newBookmarkBean;
    }

    /**
     * Returns the synthetic root for "0" and otherwise the single row whose _id matches. Returns
     * null when there is no such row, when the cursor is null, or when anything throws (including
     * a failed cursorToBean). The finally block closes the database on every path, the early
     * returns included.
     */
    public static NewBookmarkBean getBookmark(String id, Context context) {
        if (TextUtils.equals("0", id)) {
            return getRootBookmark();
        }
        SQLiteDatabase bookmarkDb = openDatabase();
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        try {
            selection = "_id = ?";
            selectionArgs = new String[]{id};
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    orderBy);
            if (cursor == null) {
                return null;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    cursor.close();
                    return null;
                }else{
                    // cursorToBean can throw when dateAdded is missing or not numeric; the catch
                    // below then makes this method return null.
                    NewBookmarkBean bean = cursorToBean(cursor);
                    cursor.close();
                    return bean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return null;
    }

    /**
     * Lists the direct children of one folder, folders and bookmarks together, in ascending sort
     * order. Always returns a list, which is empty when the database is unavailable, nothing
     * matches or the query fails. Deeper descendants are not included.
     */
    public static List<NewBookmarkBean> getChildren(String parentId) {
        ArrayList<NewBookmarkBean> newBookmarkBeanList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        try {
            selection = "parentId = ?";
            selectionArgs = new String[]{parentId};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having, "sort ASC");
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    cursor.close();
                    return newBookmarkBeanList;
                }

                // Each row is converted inside its own try, so a row that cursorToBean rejects is
                // left out and the loop still goes on to the rest.
                while (true) {
                    try {
                        newBookmarkBeanList.add(cursorToBean(cursor));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }

    /**
     * Counts the same rows getChildren would return by stepping through the cursor once. For
     * example, a folder holding two bookmarks and one subfolder gives 3. Returns 0 when the
     * database or cursor is missing or the query fails.
     */
    public static int getChildCount(String parentId) {
        int count = 0;
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        try {
            selection = "parentId = ?";
            selectionArgs = new String[]{parentId};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return count;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having, "sort ASC");
            if (cursor == null) {
                return count;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    cursor.close();
                    return count;
                }

                while (true) {
                    try {
                        count++;
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return count;
    }

    /**
     * Matches the keyword as a substring of either title or url with LIKE, then keeps only rows
     * that have a url and whose parent is not "-2". Folders therefore never appear. Results come
     * back in ascending sort order across all folders.
     */
    public static List<NewBookmarkBean> searchBookmarks(String keyword) {
        ArrayList<NewBookmarkBean> newBookmarkBeanList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        try {
            selection = "title like ? or url like ?";
            // The keyword is bound as a parameter but wrapped in % signs, so any % or _ inside it
            // still acts as a LIKE wildcard. SQLite's LIKE ignores case for ASCII letters by
            // default.
            selectionArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having, "sort ASC");
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    cursor.close();
                    return newBookmarkBeanList;
                }

                while (true) {
                    try {
                        NewBookmarkBean bookmarkBean = cursorToBean(cursor);
                        // A row that fails conversion is skipped by the catch below rather than
                        // ending the search.
                        if (!TextUtils.isEmpty(bookmarkBean.getUrl()) && !TextUtils.equals(bookmarkBean.getParentId(), "-2")) {
                            newBookmarkBeanList.add(bookmarkBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }

    /**
     * Runs the same title-or-url LIKE search but returns only name and url pairs for the home
     * screen, and it does not drop folders, whose url is null.
     */
    public static List<HomeHistoryBean> searchHomeHistory(String keyword) {
        ArrayList<HomeHistoryBean> newBookmarkBeanList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        try {
            selection = "title like ? or url like ?";
            selectionArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having, "sort ASC limit 10");
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    return newBookmarkBeanList;
                }

                while (true) {
                    try {
                        // Column 5 is parentId in COLUMNS, and columns 1 and 2 below are title and
                        // url.
                        String s = cursor.getString(5);
                        if (!TextUtils.equals(s, "-2")) {
                            HomeHistoryBean homeHistoryBean = new HomeHistoryBean();
                            homeHistoryBean.setName(cursor.getString(1));
                            homeHistoryBean.setUrl(cursor.getString(2));
                            newBookmarkBeanList.add(homeHistoryBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }


    /**
     * Sort -1 asks insertBookmarkFull to append the new row after the existing children of
     * parentId.
     */
    public static long insertBookmark(String title,
                                      String url, String parentId) {
        return insertBookmarkWithSort(title, url, parentId, -1);
    }

    public static long insertBookmarkWithSort(String title,
                                              String url, String parentId, int sort) {
        return insertBookmarkFull(title, url, parentId, sort, null);
    }

    /**
     * Inserts one row and returns its new row id, or -1 when the insert fails or throws. An empty
     * url stores a folder: url is left unset (null) and dateGroupModified is set, which is exactly
     * what getFolders selects with "url is null". A non-empty url stores a bookmark without
     * dateGroupModified.
     */
    public static long insertBookmarkFull(String title,
                                          String url, String parentId, int sort, String extra) {
        long returnLong = -1;
        try {
            // The local update time is stamped before the insert, so it changes even when the
            // insert later fails.
            SettingsStore.putString("BOOKMARKLOCALUPDATETIME", "" + System.currentTimeMillis());

            SQLiteDatabase bookmarkDb = openDatabase();
            ContentValues values = new ContentValues();
            values.put("parentId", parentId);
            if (!TextUtils.isEmpty(url)) {
                values.put("url", url);
            }
            values.put("title", title);
            values.put("dateAdded", "" + System.currentTimeMillis());
            if (TextUtils.isEmpty(url)) {
                values.put("dateGroupModified", "" + System.currentTimeMillis());
            }
            // To append, sort is set to the current child count. A folder whose children have sort
            // 0, 1 and 2 gives the new row sort 3; an empty folder gives 0. getChildren is called
            // while this method already has the database open.
            if (sort == -1) {
                List<NewBookmarkBean> newBookmarkBeanList = getChildren(parentId);
                values.put("sort", (newBookmarkBeanList != null && newBookmarkBeanList.size() > 0) ? newBookmarkBeanList.size() : 0);
            } else {
                values.put("sort", sort);
            }
            // When no extra is supplied, EXTRA defaults to the string from
            // TimeUtils.getTimeString().
            if (TextUtils.isEmpty(extra)) {
                values.put("EXTRA", TimeUtils.getTimeString());
            } else {
                values.put("EXTRA", extra);
            }

            // SQLiteDatabase.insert returns the new row id, or -1 on error instead of throwing.
            returnLong = bookmarkDb.insert(TABLE, null, values);
            // Only real folder parents get their modified time refreshed; the top level "0" and
            // "-2" are skipped because they are not rows to update.
            if (!TextUtils.equals(parentId, "0") && !TextUtils.equals(parentId, "-2")) {
                updateModifiedTime(parentId);
            }
            // Both events are posted after every insert that does not throw, including each row
            // written by bulk callers such as importBookmarks and syncLocalBookmarks.
            EventBus.getDefault().post(new UpdateFragmentBook());
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.UPDATECOLLECT));
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return returnLong;
    }

    /**
     * Copies collected bookmarks from SyncHistoryDao into this table. For each collect type it
     * creates a top-level folder and fills it with the bookmarks whose url type equals that type's
     * id. Bookmarks with type -1 go to the top level. Nothing is checked for existing rows, so
     * every call inserts a fresh set of folders and bookmarks.
     */
    public static void syncLocalBookmarks() {
        List<LocalkBookMarkBean> localBookmarks = SyncHistoryDao.getCollectBookmarks();
        List<CollectTypeBean> collectTypeBeanList = CollectRepository.getCollectTypes();
        for (CollectTypeBean anIt : collectTypeBeanList) {
            long idTemp = insertBookmark(anIt.getName(), null, "0");
            for (LocalkBookMarkBean ic : localBookmarks) {
                if (ic.getUrl().getType() == anIt.getId()) {
                    insertBookmark(ic.getTitle(), ic.getUrl().getUrl(), "" + idTemp);
                }
            }
        }

        // Bookmarks whose type is neither -1 nor any listed collect type id are inserted by
        // neither loop.
        for (LocalkBookMarkBean ic : localBookmarks) {
            if (ic.getUrl().getType() == -1) {
                insertBookmark(ic.getTitle(), ic.getUrl().getUrl(), "0");
            }
        }
    }


    /**
     * Maps the current cursor row to a bean by column position, following COLUMNS. The _id is read
     * as an int and returned as a string. FAVICON (column 7) is not read.
     */
    public static NewBookmarkBean cursorToBean(Cursor cursor) {
        NewBookmarkBean newBookmarkBean = new NewBookmarkBean();
        newBookmarkBean.setId("" + cursor.getInt(0));
        newBookmarkBean.setTitle(cursor.getString(1));
        newBookmarkBean.setUrl(cursor.getString(2));
        String timestamp = cursor.getString(3);
        // Only folders get a dateGroupModified value on insert, so for bookmarks it is usually
        // empty and is skipped here.
        if (!TextUtils.isEmpty(timestamp)) {
            newBookmarkBean.setDateGroupModified(Long.parseLong(timestamp));
        }
        newBookmarkBean.setIndex(cursor.getInt(4));
        newBookmarkBean.setParentId(cursor.getString(5));
        // dateAdded is parsed without a check, so a null or non-numeric value throws
        // NumberFormatException. Per-row catches in the list readers turn that into a skipped row.
        newBookmarkBean.setDateAdded(Long.parseLong(cursor.getString(6)));
        newBookmarkBean.setExtra(cursor.getString(8));
        return newBookmarkBean;
    }

    /**
     * 更新修改时间
     */
    private static void updateModifiedTime(String id) {
        // The row is looked up first and updated only if it exists. Only dateGroupModified
        // changes, which getRecentFolders uses for ordering, so a folder that has just received an
        // insert moves to the front there.
        final String selection;
        final String[] selectionArgs = {id};
        try {
            selection = "_id = ?";
            SQLiteDatabase bookmarkDb = openDatabase();
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("dateGroupModified", "" + System.currentTimeMillis());
                bookmarkDb.update(TABLE, values, selection, selectionArgs);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Follows parentId links upward, starting from potentialAncestorId, and returns true when id
     * equals potentialAncestorId or any folder on that chain. Example: folder 5 has parent "0" and
     * folder 7 has parent "5". Then isDescendant("5", "7") walks 7 to 5 and returns true, while
     * isDescendant("7", "5") walks 5 to "0" and returns false. Empty arguments return false.
     */
    public static boolean isDescendant(String id, String potentialAncestorId) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(potentialAncestorId)) {
            return false;
        }
        if (TextUtils.equals(id, potentialAncestorId)) {
            return true;
        }
        // Root-level parents end the check
        if (TextUtils.equals("0", potentialAncestorId) || TextUtils.equals("-2", potentialAncestorId)) {
            return false;
        }
        // All folders are loaded once into an id map, so most steps of the walk need no further
        // query.
        Map<String, NewBookmarkBean> folderMap = toIdMap(getFolders());
        String parent = potentialAncestorId;

        // Remembers each id already visited, so a parentId loop such as 7 to 9 to 7 ends with
        // false instead of spinning forever.
        final HashSet<String> seenParents = new HashSet<>();
        while (!TextUtils.isEmpty(parent) && !TextUtils.equals("0", parent)) {
            if (TextUtils.equals(id, parent)) {
                return true;
            }
            if (!seenParents.add(parent)) {
                return false;
            }
            NewBookmarkBean parentBookmark = folderMap.get(parent);
            if (parentBookmark == null) {
                // If an id is not among the folders, such as a bookmark id, a single-row query is
                // tried. When that also finds nothing, the walk stops and the method returns
                // false.
                parentBookmark = getBookmark(parent, null);
            }
            if (parentBookmark == null) { break; }
            parent = parentBookmark.getParentId();
        }
        return false;
    }

    /**
     * Passing -1 as sort keeps the row's current sort value.
     */
    public static void updateBookmark(String id, String title,
                                      String url, String parentId) {
        updateBookmarkWithSort(id, title, url, parentId, -1);
    }

    public static void updateBookmarkWithSort(String id, String title,
                                              String url, String parentId, int sort) {
        updateBookmarkFull(id, title, url, parentId, sort, null);
    }

    /**
     * Changes only the fields that are given. Empty title, url, parentId or extra, and sort -1,
     * leave those columns as they are. The row is updated only if a query finds it first. Neither
     * dateGroupModified nor any parent's modified time is touched, and no event is posted.
     */
    public static void updateBookmarkFull(String id, String title,
                                          String url, String parentId, int sort, String extra) {
        final String selection;
        final String[] selectionArgs = {id};

        // A parentId of "-1" is stored as "0", moving the row to the top level.
        if (TextUtils.equals(parentId, "-1")) {
            parentId = "0";
        }
        // The local update time is stamped before the row lookup, so it changes even when the id
        // does not exist.
        SettingsStore.putString("BOOKMARKLOCALUPDATETIME", "" + System.currentTimeMillis());
        try {
            selection = "_id = ?";
            SQLiteDatabase bookmarkDb = openDatabase();
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, null, null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                // Because an empty url is skipped rather than stored as null, this method cannot
                // turn a bookmark into a folder.
                if (!TextUtils.isEmpty(url)) {
                    values.put("url", url);
                }
                if (!TextUtils.isEmpty(title)) {
                    values.put("title", title);
                }
                if (!TextUtils.isEmpty(parentId)) {
                    values.put("parentId", parentId);
                }
                if (!TextUtils.isEmpty(extra)) {
                    values.put("EXTRA", extra);
                }
                if (sort != -1) {
                    values.put("sort", sort);
                }
                bookmarkDb.update(TABLE, values, selection, selectionArgs);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * 转换结构
     */
    public static ArrayList<BookGeckoBean> toGeckoBeans(String id) {
        // Turns the subtree under folder id into nested BookGeckoBean objects by recursing into
        // every child that has no url. Each bean's parentId is the id argument, not a value read
        // from the row. Children keep the ascending sort order of getChildren.
        List<NewBookmarkBean> newBookmarkBeanList = getChildren(id);
        ArrayList<BookGeckoBean> geckoBeans = new ArrayList<>();
        for (NewBookmarkBean bean : newBookmarkBeanList) {
            BookGeckoBean bookGeckoBean = new BookGeckoBean();
            // A child with an empty url is treated as a folder: it carries both timestamps and a
            // recursively built children list.
            if (TextUtils.isEmpty(bean.getUrl())) {
                bookGeckoBean.setType("folder");
                bookGeckoBean.setTitle(bean.getTitle());
                bookGeckoBean.setId(bean.getId());
                bookGeckoBean.setIndex(bean.getIndex());
                bookGeckoBean.setParentId(id);
                bookGeckoBean.setExtra(bean.getExtra());
                bookGeckoBean.setUrl(null);
                try {
                    bookGeckoBean.setDateAdded(bean.getDateAdded());
                    bookGeckoBean.setDateGroupModified(bean.getDateGroupModified());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Recursion has no depth limit, so it keeps going until it reaches folders with no
                // children.
                bookGeckoBean.setChildren(toGeckoBeans(bean.getId()));
            } else {
                // Bookmark entries carry dateAdded but no dateGroupModified and no children.
                bookGeckoBean.setType("bookmark");
                bookGeckoBean.setTitle(bean.getTitle());
                bookGeckoBean.setId("" + bean.getId());
                bookGeckoBean.setIndex(bean.getIndex());
                bookGeckoBean.setParentId(id);
                bookGeckoBean.setUrl(bean.getUrl());
                bookGeckoBean.setExtra(bean.getExtra());
                try {
                    bookGeckoBean.setDateAdded(bean.getDateAdded());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            geckoBeans.add(bookGeckoBean);
        }
        return geckoBeans;
    }

    /**
     * Indexes beans by id and skips null beans and empty ids. If two beans share an id, the later
     * one replaces the earlier. A null list gives an empty map.
     */
    public static Map<String, NewBookmarkBean> toIdMap(ArrayList<NewBookmarkBean> newBookmarkBeanList) {
        Map<String, NewBookmarkBean> idMap = new HashMap<>();
        if (newBookmarkBeanList != null) {
            for (NewBookmarkBean bean : newBookmarkBeanList) {
                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                    idMap.put(bean.getId(), bean);
                }
            }
        }

        return idMap;
    }

    /**
     * Returns the synthetic root for "0" and otherwise the last row that the _id query returns.
     * Returns null when nothing matches, when the database or cursor is missing, or when
     * conversion fails.
     */
    public static NewBookmarkBean findLastBookmark(String id) {
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        try {
            if (TextUtils.equals(id, "0")) {
                return getRootBookmark();
            }
            selection = "_id = ?";
            selectionArgs = new String[]{id};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return null;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    orderBy);
            if (cursor == null) {
                return null;
            } else {
                boolean haveOne = cursor.moveToLast();
                if (!haveOne) {
                    return null;
                }
                try {
                    NewBookmarkBean newBookmarkBean = cursorToBean(cursor);
                    cursor.close();
                    return newBookmarkBean;
                } catch (Exception e) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return null;
    }

    /**
     * A null selection makes SQLiteDatabase.delete remove every row of the table. Unlike the other
     * deletes here, this one does not stamp the local update time.
     */
    public static void deleteAllBookmarks() {
        String selection = null;
        String[] selectionArgs = null;
        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            bookmarkDb.delete(TABLE, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
    }

    /**
     * Remove folders and bookmarks whose parent folder no longer exists.
     */
    public static void removeStaleBookmarks() {
        // Get all the folders
        List<NewBookmarkBean> folders = getFolders();
        // A separate copy is searched for parents, so the outer iterator can remove entries from
        // folders while the inner loop still scans a complete list.
        List<NewBookmarkBean> other = new ArrayList<>(folders);

        // Walk the folders and delete folders with invalid parents
        for (Iterator<NewBookmarkBean> it = folders.iterator(); it.hasNext(); ) {
            NewBookmarkBean folderBookmarkBean = it.next();
            boolean found = false;
            // Folders at the top level or under "-2" are always kept.
            if (TextUtils.equals(folderBookmarkBean.getParentId(), "0") || TextUtils.equals(folderBookmarkBean.getParentId(), "-2")) {
                continue;
            }
            // Search all folders for a match
            for (Iterator<NewBookmarkBean> oIt = other.iterator(); oIt.hasNext(); ) {
                NewBookmarkBean otherFolderBookmarkBean = oIt.next();
                if (TextUtils.equals(otherFolderBookmarkBean.getId(), folderBookmarkBean.getParentId())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // deleteBookmark also removes everything beneath the orphaned folder. The folder
                // is dropped from both lists, so later checks no longer count it as a valid
                // parent.
                deleteBookmark(folderBookmarkBean.getId());
                other.remove(folderBookmarkBean);
                it.remove();
            }
        }

        // Walk the urls and delete orphan urls
        for (Iterator<NewBookmarkBean> it = getUrlBookmarks().iterator(); it.hasNext(); ) {
            NewBookmarkBean urlBookmarkBean = it.next();
            boolean found = false;
            // A bookmark with an empty parentId never sets found, so it is deleted.
            if (!TextUtils.isEmpty(urlBookmarkBean.getParentId())) {
                // Check if it has the root as a parent
                if (TextUtils.equals(urlBookmarkBean.getParentId(), "0") || TextUtils.equals(urlBookmarkBean.getParentId(), "-2")) {
                    continue;
                }
                // Search all folders for a match
                for (Iterator<NewBookmarkBean> fIt = folders.iterator(); fIt.hasNext(); ) {
                    NewBookmarkBean folderBookmarkBean = fIt.next();
                    if (TextUtils.equals(folderBookmarkBean.getId(), urlBookmarkBean.getParentId())) {
                        found = true;
                        break;
                    }
                }
            }
            // If we didn't find it, we just delete it
            if (!found) {
                deleteBookmark(urlBookmarkBean.getId());
            }
        }
    }

    /**
     * Remove duplicate folders and bookmarks.
     */
    public static void removeDuplicates() {
        // Search for folders with the same title and the same parent and only
        // keep the first one
        // Search for bookmarks with the same url in the same folder and only
        // keep the last one

        // Do it for folders
        List<NewBookmarkBean> folders = getFolders();
        // For each folder, later folders with the same title and parent are merged into it: their
        // children are moved into it and the later folder is deleted.
        for (int i = 0; i < (folders.size() - 1); i++) {
            NewBookmarkBean folder = folders.get(i);
            String title = folder.getTitle();
            String parentId = folder.getParentId();
            // Only folders after position i are compared, so the folder that comes first in
            // ascending sort order is the one kept.
            for (int j = i + 1; j < folders.size(); j++) {
                NewBookmarkBean newChild = folders.get(j);
                // Example: two folders titled "News", both with parent "0". The children of the
                // second one move into the first, and then the second is deleted.
                if (TextUtils.equals(newChild.getTitle(), title) && TextUtils.equals(newChild.getParentId(), parentId)) {
                    // Children are read from the table by the duplicate folder's id.
                    List<NewBookmarkBean> bookmarkBeanList = getChildren(newChild.getId());
                    // Move bookmarks to the kept folder;
                    if (bookmarkBeanList != null) {
                        for (NewBookmarkBean bookmarkBean : bookmarkBeanList) {
                            // Moved children keep their old sort values, because updateBookmark
                            // passes -1; nothing renumbers them inside the kept folder here.
                            updateBookmark(bookmarkBean.getId(), null, null, folder.getId());
                        }
                    }
                    // The children have already moved by this point, so the cascade in
                    // deleteBookmark removes only the duplicate folder row.
                    deleteBookmark(newChild.getId());
                }
            }
        }

        // Do it for urls
        List<NewBookmarkBean> parents = getFolders();
        NewBookmarkBean root = new NewBookmarkBean();
        root.setId("0");
        parents.add(0, root);
        for (NewBookmarkBean folder : parents) {
            List<NewBookmarkBean> bookmarkBeanList = getChildren(folder
                    .getId());
            // Within one folder, a bookmark is deleted when any later sibling has the same url, so
            // the last copy survives. Example: children a(x), b(y), c(x) delete a and keep c.
            for (int i = 0; i < (bookmarkBeanList.size() - 1); i++) {
                NewBookmarkBean child = bookmarkBeanList.get(i);
                String url = child.getUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                for (int j = i + 1; j < bookmarkBeanList.size(); j++) {
                    NewBookmarkBean newChild = bookmarkBeanList.get(j);

                    if (TextUtils.equals(url, newChild.getUrl())) {
                        deleteBookmark(child.getId());
                        // One match is enough to delete this child, so the inner scan stops there.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Delete bookmark or folder from DB table
     */
    public synchronized static void deleteBookmark(String id) {
        // Deletes the row, then recursively deletes every row whose parentId is this id, and
        // finally renumbers the remaining siblings in the former parent. The method is
        // synchronized on the class, and recursive calls re-enter the same lock.
        String parentId = "";
        // The parent is read before the row is removed, because it cannot be found afterwards. If
        // the row is missing, parentId stays "" and the final renumbering looks for children of
        // "".
        NewBookmarkBean bean = getBookmark(id, null);
        if (bean != null) {
            parentId = bean.getParentId();
        }
        // The local update time is stamped whether or not the row exists.
        SettingsStore.putString("BOOKMARKLOCALUPDATETIME", "" + System.currentTimeMillis());

        final String[] selectionArgs = {id};
        final String selection;
        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            selection = "_id= ?";
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, null, null,
                    null);
            if (cursor != null) {

                // The delete runs only when the lookup found the row.
                if (cursor.moveToFirst()) {
                    bookmarkDb.delete(TABLE, selection, selectionArgs);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }

        // Now check if we are dealing with a folder. If so, find its children
        // and erase them also
        final String parentSelection;
        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            parentSelection = "parentId= ?";
            // The same id is reused as the argument, now matched against parentId, to find the
            // direct children. Each recursive call then removes its own subtree.
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    parentSelection, selectionArgs, null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (true) {
                        try {
                            // A failure on one child is caught, so the remaining children are
                            // still deleted.
                            deleteBookmark("" + cursor.getInt(0));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                    cursor.close();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        // Closes the gap left in the parent: the remaining children, in ascending sort order, get
        // sort 0, 1, 2 and so on. Example: siblings with sort 0, 1, 2, 3 lose the one with sort 1,
        // and the others become 0, 1, 2.
        List<NewBookmarkBean> children = getChildren(parentId);
        for (int i = 0; i < children.size(); i++) {
            NewBookmarkBean child = children.get(i);
            updateBookmarkWithSort(child.getId(), null, null, null, i);
        }
    }

    /**
     * Deletes every row whose url equals the argument exactly, in any folder. Unlike
     * deleteBookmark, it neither renumbers siblings nor touches any parent.
     */
    public static void deleteByUrl(String url) {
        final String selection;
        final String[] selectionArgs = {url};
        SettingsStore.putString("BOOKMARKLOCALUPDATETIME", "" + System.currentTimeMillis());
        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            selection = "url = ?";
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, null, null,
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    bookmarkDb.delete(TABLE, selection, selectionArgs);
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
     * Writes a tree of BookGeckoBean entries under parentId, recursing into each folder's
     * children. With remove set, the import merges: a folder with the same title under the same
     * parent is reused, and a url that already exists anywhere in the table is skipped. Without
     * it, every entry is inserted as new.
     */
    public static void importBookmarks(ArrayList<BookGeckoBean> geckoBeanArrayList,
                                       String parentId, boolean remove, final ArrayList<NewBookmarkBean> folders,
                                       final ArrayList<NewBookmarkBean> nodes) {
        ArrayList<NewBookmarkBean> workingFolders = folders;
        ArrayList<NewBookmarkBean> workingNodes = nodes;
        // The folder and url lists are loaded only when merging. Recursive calls pass null, so
        // each nesting level reads them again and sees rows inserted earlier in the same import.
        if (remove) {
            if (workingFolders == null) {
                workingFolders = getFolders();
            }
            if (workingNodes == null) {
                workingNodes = getUrlBookmarks();
            }
        }

        for (int i = 0; i < geckoBeanArrayList.size(); i++) {
            try {
                // Each entry is handled inside its own try, and the catch is empty. A bad entry,
                // or a folder whose children list is null or not an ArrayList, is therefore
                // skipped, while a folder row created before the failure remains.
                BookGeckoBean geckoBean = geckoBeanArrayList.get(i);
                if (TextUtils.isEmpty(geckoBean.getUrl())) {
                    if (remove) {
                        // Check if folder already exists
                        NewBookmarkBean newBookmarkBean = null;
                        // A folder matches only when its title and parentId both equal the
                        // incoming folder's title and the current parentId.
                        for (NewBookmarkBean bookmarkBean : workingFolders) {
                            if (TextUtils.equals(bookmarkBean.getTitle(), geckoBean.getTitle())
                                    && TextUtils.equals(bookmarkBean.getParentId(), parentId)) {
                                newBookmarkBean = bookmarkBean;
                                break;
                            }
                        }
                        // Folder doesn't exist, insert
                        if (newBookmarkBean == null) {
                            final long id = insertBookmark(
                                    geckoBean.getTitle(), null, parentId);
                            ArrayList<BookGeckoBean> geckoBeans = (ArrayList<BookGeckoBean>) geckoBean.getChildren();
                            // The new folder's row id becomes the parentId for its children. If
                            // the insert failed, that id is -1.
                            importBookmarks(geckoBeans,
                                    "" + id, remove, null, null);
                            geckoBean.getTitle();
                        } else {
                            // Folder exists, process its children
                            ArrayList<BookGeckoBean> geckoBeans = (ArrayList<BookGeckoBean>) geckoBean.getChildren();
                            importBookmarks(geckoBeans,
                                    newBookmarkBean.getId(), remove, null, null);
                            geckoBean.getTitle();
                        }
                    } else {
                        final long id = insertBookmark(geckoBean.getTitle(),
                                null, parentId);
                        geckoBean.getTitle();
                        ArrayList<BookGeckoBean> geckoBeans = (ArrayList<BookGeckoBean>) geckoBean.getChildren();
                        importBookmarks(geckoBeans,
                                "" + id, remove, null, null);
                    }
                } else {
                    if (remove) {
                        // Check if url already exists
                        NewBookmarkBean newBookmarkBean = null;
                        // Existing urls are matched by url alone, so a url already stored in
                        // another folder is not imported again here.
                        for (NewBookmarkBean bookmarkBean : workingNodes) {
                            if (TextUtils.equals(bookmarkBean.getUrl(),
                                    geckoBean.getUrl())) {
                                newBookmarkBean = bookmarkBean;
                                break;
                            }
                        }
                        if (newBookmarkBean == null) {
                            insertBookmark(geckoBean.getTitle(),
                                    geckoBean.getUrl(), parentId);
                            geckoBean.getTitle();
                        }
                    } else {
                        insertBookmark(geckoBean.getTitle(),
                                geckoBean.getUrl(), parentId);
                        geckoBean.getTitle();
                    }
                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * Returns every row with a url, in ascending sort order over the whole table; sort values are
     * per folder, so entries from different folders interleave. When FeatureFlags.isEnabled() is
     * true, the result comes from unnamed.BookmarkDao instead.
     */
    public static ArrayList<NewBookmarkBean> getUrlBookmarks() {
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;

        if (FeatureFlags.isEnabled()) {
            return unnamed.BookmarkDao.getUrlBookmarks();
        }

        ArrayList<NewBookmarkBean> newBookmarkBeanList = new ArrayList<>();

        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            selection = "url is not null";
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    "sort ASC");
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    cursor.close();
                    return newBookmarkBeanList;
                }

                while (true) {
                    try {
                        // A row that cursorToBean rejects is left out and the scan goes on.
                        NewBookmarkBean newBookmarkBean = cursorToBean(cursor);
                        newBookmarkBeanList.add(newBookmarkBean);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }

    /**
     * Returns every row without a url, which is how this class stores folders, in ascending sort
     * order. This reader always uses the local table, whatever FeatureFlags says.
     */
    public static ArrayList<NewBookmarkBean> getFolders() {
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        ArrayList<NewBookmarkBean> newBookmarkBeanList = new ArrayList<>();
        try {
            selection = "url is null";
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    "sort ASC");
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    cursor.close();
                    return newBookmarkBeanList;
                }

                while (true) {
                    try {
                        NewBookmarkBean newBookmarkBean = cursorToBean(cursor);
                        newBookmarkBeanList.add(newBookmarkBean);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }

    /**
     * Returns the last row with this exact url, or null when there is none or the query fails.
     * When FeatureFlags.isEnabled() is true, the lookup goes to unnamed.BookmarkDao instead.
     */
    public static NewBookmarkBean getBookmarkByUrl(String url) {
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;

        if (FeatureFlags.isEnabled()) {
            return unnamed.BookmarkDao.findByUrl(url);
        }

        NewBookmarkBean newBookmarkBean = null;
        try {
            selection = "url = ?";
            selectionArgs = new String[]{url};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBean;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    orderBy);
            if (cursor == null) {
                return newBookmarkBean;
            } else {
                // With no orderBy, "last" means the last row of the result as returned.
                boolean haveOne = cursor.moveToLast();
                if (!haveOne) {
                    return newBookmarkBean;
                }
                cursor.getInt(0);
                newBookmarkBean = cursorToBean(cursor);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            closeDatabase();
        }
        return newBookmarkBean;
    }

    /**
     * Returns true only when at least one row has exactly this url. A missing database or cursor,
     * no match, or any exception gives false. When FeatureFlags.isEnabled() is true,
     * unnamed.BookmarkDao answers instead.
     */
    public static boolean containsUrl(String urlKey) {
        if (FeatureFlags.isEnabled()) {
            return unnamed.BookmarkDao.existsUrl(urlKey);
        }

        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        try {
            selection = "url = ?";
            selectionArgs = new String[]{urlKey};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return false;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    orderBy);
            if (cursor == null) {
                return false;
            } else {
                boolean haveOne = cursor.moveToLast();
                if (!haveOne) {
                    return false;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }
        return true;
    }

    /**
     * Builds a slash-separated path of titles by walking parent links upward from folderId and
     * putting each title in front. Example: folder 7 "B" with parent 5 "A", whose parent is "0".
     * buildPath("", "7", 0) gives "B", then "A/B", and stops at "0". The walk also stops at the
     * first id with no row, and any exception returns "".
     */
    public static String buildPath(String currentPath, String folderId, int deep) {
        String parentId;
        try {
            if (!TextUtils.equals("0", folderId)) {
                // Limit the recursion depth
                if (deep > 20) {
                    return "...";
                }
                deep++;
                NewBookmarkBean bookmarkBean = getBookmark(folderId, null);
                if (bookmarkBean != null) {
                    parentId = bookmarkBean.getParentId();
                    currentPath = TextUtils.isEmpty(currentPath) ?
                            bookmarkBean.getTitle() :
                            bookmarkBean.getTitle() + "/" + currentPath;
                    return buildPath(currentPath, parentId, deep);
                }
            }
            return currentPath;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs the same steps as buildPath, so for the same arguments both methods return the same
     * string.
     */
    public static String buildPathWithParent(String currentPath, String folderId, int deep) {
        String parentId;
        try {
            if (!TextUtils.equals("0", folderId)) {
                // Limit the recursion depth
                if (deep > 20) {
                    return "...";
                }
                deep++;
                NewBookmarkBean bookmarkBean = getBookmark(folderId, null);
                if (bookmarkBean != null) {
                    parentId = bookmarkBean.getParentId();
                    currentPath = TextUtils.isEmpty(currentPath) ?
                            bookmarkBean.getTitle() :
                            bookmarkBean.getTitle() + "/" + currentPath;
                    return buildPathWithParent(currentPath, parentId, deep);
                }
            }
            return currentPath;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the _id of the last row with exactly this url, or -1 when the database or cursor is
     * missing, nothing matches, or the query throws.
     */
    public static int getIdByUrl(String urlKey) {
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        try {
            selection = "url = ?";
            selectionArgs = new String[]{urlKey};
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return -1;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    orderBy);
            if (cursor == null) {
                return -1;
            } else {
                boolean haveOne = cursor.moveToLast();
                if (!haveOne) {
                    cursor.close();
                    return -1;
                }
                int id = cursor.getInt(0);
                cursor.close();
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Needs an exact match on url, title and parentId together, and returns the last matching _id
     * or -1. Android rejects null bind arguments, so a null in any of the three ends in the catch
     * and returns -1.
     */
    public static int getIdByUrlTitleParent(String url, String title, String parentId) {
        try {

            String sql = "url = ? AND title = ? AND parentId = ?";
            String[] args = {url, title, parentId};

            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb) {
                return -1;
            }

            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS, sql, args, null, null, null);
            if (cursor == null) {
                return -1;
            } else {
                boolean haveOne = cursor.moveToLast();
                if (!haveOne) {
                    return -1;
                }
                int id = cursor.getInt(0);
                cursor.close();
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Looks up a row by exact title under a parent, treating an empty parentId as the top level
     * "0". Returns the last match's _id, or -1 for an empty title, no match or an error. The
     * method is synchronized on the class, like deleteBookmark.
     */
    public synchronized static int getIdByTitleParent(String titleKey,
                                                      String parentId) {
        if (TextUtils.isEmpty(titleKey)) {
            return -1;
        }
        String parentSelection;
        if (TextUtils.isEmpty(parentId)) {
            parentSelection = "0";
        } else {
            parentSelection = parentId;
        }
        final String selection = "title = ? and parentId = ?";
        final String[] selectionArgs = {titleKey, parentSelection};
        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return -1;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, null, null,
                    null);
            if (cursor == null) {
                return -1;
            } else {
                boolean haveOne = cursor.moveToLast();
                if (!haveOne) {
                    return -1;
                }
                int id = cursor.getInt(0);
                cursor.close();
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns up to size rows that have a url, newest _id first.
     */
    public static List<NewBookmarkBean> getRecentUrls(int size) {
        ArrayList<NewBookmarkBean> newBookmarkBeanList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy;

        // size is written straight into the SQL. A size of 0 returns no rows, while a negative
        // size, which SQLite reads as having no limit, returns every bookmark.
        orderBy = "_id DESC limit " + size;

        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            selection = "url is not null";
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS,
                    selection, selectionArgs, groupBy, having,
                    orderBy);
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                boolean haveOne = cursor.moveToFirst();
                if (!haveOne) {
                    return newBookmarkBeanList;
                }

                while (true) {
                    try {
                        NewBookmarkBean newBookmarkBean = cursorToBean(cursor);
                        newBookmarkBeanList.add(newBookmarkBean);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }

    /**
     * Returns up to size folders, most recently modified first, where modification is the
     * dateGroupModified value refreshed by inserts. Top-level folders and folders under "-2" are
     * excluded. When FeatureFlags.isEnabled() is true, unnamed.BookmarkDao answers instead.
     */
    public static List<NewBookmarkBean> getRecentFolders(int size) {
        ArrayList<NewBookmarkBean> newBookmarkBeanList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy;
        if (FeatureFlags.isEnabled()) {
            return unnamed.BookmarkDao.getRecentFolders(size);
        }


        orderBy = "dateGroupModified DESC limit " + size;

        try {
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            selection = "url is null AND parentId != '-2' AND parentId != '0'";
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS, selection,
                    selectionArgs, groupBy, having, orderBy);
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                // On an empty cursor isAfterLast is already true, so the loop does not run. Rows
                // have no per-row try: a conversion error ends the read, and the folders collected
                // so far are returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    NewBookmarkBean newBookmarkBean = cursorToBean(cursor);
                    newBookmarkBeanList.add(newBookmarkBean);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }

    /**
     * Scans bookmarks newest dateAdded first, skipping those under "-2", and keeps the ones added
     * strictly after sinceTime until size are collected. A size of 0 or less means no cap. When
     * FeatureFlags.isEnabled() is true, unnamed.BookmarkDao answers instead.
     */
    public static List<NewBookmarkBean> getRecentBookmarks(int size, long sinceTime) {
        if (FeatureFlags.isEnabled()) {
            return unnamed.BookmarkDao.getRecentBookmarks(size, sinceTime);
        }
        ArrayList<NewBookmarkBean> newBookmarkBeanList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy;

        // Newest bookmarks first
        orderBy = "dateAdded DESC";

        try {
            selection = "url is not null AND parentId != '-2'";
            SQLiteDatabase bookmarkDb = openDatabase();
            if (null == bookmarkDb)
                return newBookmarkBeanList;
            Cursor cursor = bookmarkDb.query(TABLE, COLUMNS, selection,
                    selectionArgs, groupBy, having, orderBy);
            if (cursor == null) {
                return newBookmarkBeanList;
            } else {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                        NewBookmarkBean newBookmarkBean = cursorToBean(cursor);
                        if (!TextUtils.isEmpty(newBookmarkBean.getUrl())
                                && newBookmarkBean.getDateAdded() > sinceTime) {
                            newBookmarkBeanList.add(newBookmarkBean);
                            // Example: size 2, sinceTime 1000, and dateAdded values 3000, 2000,
                            // 500 in that order. The first two rows are kept and the loop stops; a
                            // row at 500 would fail the time test in any case.
                            if (size > 0 && newBookmarkBeanList.size() >= size) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return newBookmarkBeanList;
    }

}
