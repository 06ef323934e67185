/*
 * Keeps a bookmark tree in the SQLite table "newbookmarkv2". Each row's parentId holds its
 * folder's _id, "0" is the root (served without a query) and a row without a url is a folder.
 * Readers turn rows into NewBookmarkBean through cursorToBean, or into nested BookGeckoBean lists
 * with one full-table query (loadBookmarkTree) or one query per folder (buildBeanTree). replaceAll
 * deletes the rows of the current tree and writes a new one through insertTree in one transaction.
 * Most writers stamp "BOOKMARKLOCALUPDATETIME" through MmkvPrefs, and most methods pair
 * getDatabase with closeDatabase in a finally block while calling each other freely.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.moduledatabase.R;
import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulebase.events.UpdateFragmentBook;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds static methods only; getDatabase and closeDatabase, called unqualified throughout, are
 * inherited from DatabaseHelper.
 */
public class BookmarkDao extends DatabaseHelper {
    /**
     * Projection passed to every query here. cursorToBean and loadBookmarkTree read by position (0
     * _id, 1 title, 2 url, 3 dateGroupModified, 4 sort, 5 parentId, 6 dateAdded, 8 EXTRA), so
     * reordering or inserting a column shifts every read; no method here reads index 7 (FAVICON).
     */
    public static final String[] COLUMNS = new String[]{"_id", "title", "url", "dateGroupModified", "sort", "parentId", "dateAdded", "FAVICON", "EXTRA"};

    /**
     * Returns the direct children of parentId as NewBookmarkBean, ordered by sort ascending. A
     * missing database, no matching rows or a failing query all give an empty list; a row that
     * cursorToBean cannot convert, for example one whose dateAdded is not a number, is logged and
     * left out while the other rows are kept.
     */
    public static ArrayList queryChildren(String parentId) {
        ArrayList list = new ArrayList();
        try {
            String where = "parentId = ?";
            // String.valueOf turns a null parentId into the text "null", so a null argument looks
            // for rows whose parentId is that text, never for SQL NULL.
            String[] whereArgs = new String[]{String.valueOf(parentId)};
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, where, whereArgs, null, null, "sort ASC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            NewBookmarkBean bean = cursorToBean(cursor);
                            list.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            // Runs on both return paths, so every call that reaches getDatabase also reaches
            // closeDatabase.
            closeDatabase();
        }

    }

    /**
     * 统计指定父级节点的直接子节点数量。
     * <p>
     * 本方法不为子节点创建实体对象，只遍历符合条件的数据库行并累加计数。
     *
     * @param parentId 父目录 id
     * @return 直接子节点数量；发生异常时返回统计到的已处理数量
     */
    public static int countChildren(String parentId) {
        int count = 0;
        try {
            String where = "parentId = ?";
            String[] whereArgs = new String[]{String.valueOf(parentId)};
            SQLiteDatabase db = getDatabase();
            // Returns 0 at once, though the finally block still calls closeDatabase.
            if (db == null) {
                return 0;
            }
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, where, whereArgs, null, null, "sort ASC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Only the number of rows matters; each step just advances the cursor.
                    count++;
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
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
     * 递归写入书签树，跳过 id 或 EXTRA 为 "-2" 的节点。
     *
     * @param db       当前事务使用的数据库连接
     * @param children 需要写入的书签节点列表
     * @param parentId 子节点实际持久化到的父目录 id
     * @param index    收集新插入行 id 到其 EXTRA 值的映射
     */
    public static void insertTree(SQLiteDatabase db, List<BookGeckoBean> children,
                                  String parentId, HashMap<String, String> index) {
        // A null list ends the recursion, which covers folders whose children were never set.
        if (children == null) {
            return;
        }
        // One timestamp per level, so siblings without their own dateAdded share it; each
        // recursive call takes a fresh one.
        long now = System.currentTimeMillis();
        for (int i = 0; i < children.size(); i++) {
            BookGeckoBean bean = children.get(i);
            // The check runs before the insert, so a skipped node's whole subtree is dropped too,
            // and its position still counts for the sort fallback: children [A, skipped, B] with
            // no index get sort 0 and 2.
            if (bean == null
                    || "-2".equals(bean.getId())
                    || "-2".equals(bean.getExtra())) {
                continue;
            }

            ContentValues content = new ContentValues();
            content.put("parentId", parentId);
            content.put("title", bean.getTitle() == null ? "" : bean.getTitle());
            // Without a url the column stays NULL, which getFolders ("url is null") and the
            // recursion below treat as a folder; an empty url also counts as a folder.
            if (!TextUtils.isEmpty(bean.getUrl())) {
                content.put("url", bean.getUrl());
            }
            content.put("sort", bean.getIndex() == null ? i : bean.getIndex());
            // Dates are stored as decimal strings and parsed back with Long.parseLong by the
            // readers.
            content.put("dateAdded", String.valueOf(
                    bean.getDateAdded() == null ? now : bean.getDateAdded()));
            if (bean.getDateGroupModified() != null) {
                content.put("dateGroupModified", String.valueOf(bean.getDateGroupModified()));
            }

            // EXTRA is never stored empty; a missing one is replaced by
            // FileNameUtils.getDefaultName(), and that replacement is also what goes into index.
            String extra = TextUtils.isEmpty(bean.getExtra())
                    ? FileNameUtils.getDefaultName()
                    : bean.getExtra();
            content.put("EXTRA", extra);
            // insertOrThrow throws instead of returning -1, so a failed row aborts replaceAll's
            // transaction; the new _id becomes both the index key and the parentId of this node's
            // children.
            long id = db.insertOrThrow("newbookmarkv2", null, content);
            index.put(String.valueOf(id), extra);
            // Only folders recurse; children attached to a node that has a url are not written.
            if (TextUtils.isEmpty(bean.getUrl())) {
                insertTree(db, bean.getChildren(), String.valueOf(id), index);
            }
        }
    }

    /**
     * 在同一个数据库事务中删除现有书签并写入新的书签树。
     * <p>
     * 成功后记录本地更新时间并通知界面刷新。
     *
     * @param bookmarkList 待写入的完整本地书签树
     * @return 新插入行 id 到其 EXTRA 值的映射
     */
    public synchronized static HashMap replaceAll(ArrayList bookmarkList) {
        long start = System.currentTimeMillis();
        HashMap<String, String> index = new HashMap<>();
        boolean transactionStarted = false;
        SQLiteDatabase db = null;
        try {
            // The current tree is read first, on its own connection and outside the transaction,
            // so only rows reachable from root "0" can be collected; rows whose parent chain does
            // not reach the root are not deleted here.
            ArrayList<BookGeckoBean> serverBeans = loadBookmarkTree();
            db = getDatabase();
            // If getDatabase gives null this throws before transactionStarted is set, so the
            // finally block skips endTransaction and the catch rethrows.
            db.beginTransaction();
            transactionStarted = true;

            ArrayList localIds = new ArrayList();
            // collectIds skips nodes whose id or EXTRA is "-2" together with their subtrees, so
            // those rows survive the delete.
            collectIds(serverBeans, localIds);
            if (!localIds.isEmpty()) {
                // Builds one placeholder per id: ids ["3", "7"] give "_id IN (?,?)" with args
                // {"3", "7"}; when nothing was collected the delete is skipped entirely.
                StringBuilder where = new StringBuilder("_id");
                where.append(" IN (");
                String[] args = new String[localIds.size()];
                for (int i = 0; i < localIds.size(); i++) {
                    if (i > 0) {
                        where.append(',');
                    }
                    where.append('?');
                    args[i] = (String) localIds.get(i);
                }
                db.delete("newbookmarkv2", where.append(')').toString(), args);
            }

            // The new tree goes under root "0"; a null bookmarkList inserts nothing, leaving the
            // table without the deleted rows.
            insertTree(db, bookmarkList, "0", index);

            // Only marks the transaction; the commit happens in endTransaction in the finally
            // block, and an exception before this line makes that call roll back both the delete
            // and the inserts.
            db.setTransactionSuccessful();
            // Stamped only on the success path, after the transaction has been marked successful.
            MmkvPrefs.putString("BOOKMARKLOCALUPDATETIME", String.valueOf(System.currentTimeMillis()));
            int remoteCount = 0;
            int localCount = localIds.size();
            if (bookmarkList != null) {
                remoteCount = bookmarkList.size();
            }
            long elapsedMs = System.currentTimeMillis() - start;
        } catch (Exception e) {
            // Every failure, including a null database, surfaces as IllegalStateException, and the
            // events below are then not posted.
            throw new IllegalStateException("批量写入书签数据库失败", e);
        } finally {
            // The flag keeps endTransaction from running when beginTransaction was never reached.
            if (transactionStarted) {
                db.endTransaction();
            }
            closeDatabase();
        }
        // Posted only after a successful write and once the connection has been closed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateFragmentBook());
        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.UPDATECOLLECT));
        // Maps each new _id, as text, to the EXTRA that was stored for it, generated defaults
        // included.
        return index;
    }

    /**
     * Returns bookmarks whose title or url contains keysearch, in sort order. The term is wrapped
     * as "%term%" for LIKE, so '%' and '_' in it act as wildcards, an empty term matches every row
     * with a non-null title or url, and null becomes "%null%".
     */
    public static ArrayList searchBookmarks(String keysearch) {
        ArrayList list = new ArrayList();
        try {
            String where = "title like ?" + " or " + "url like ?";
            String pattern = "%" + keysearch + "%";
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, where, new String[]{pattern, pattern}, null, null, "sort ASC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            NewBookmarkBean bean = cursorToBean(cursor);
                            // Filtering runs in Java after the query: rows with an empty url
                            // (folders) and rows whose parentId is "-2" are dropped.
                            if (!TextUtils.isEmpty(bean.getUrl()) && !TextUtils.equals(bean.getParentId(), "-2")) {
                                list.add(bean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            closeDatabase();
        }

    }

    /**
     * 快速搜索书签，以首页历史条目的形式返回，最多 10 条
     */
    public static ArrayList searchHistory(String keysearch) {
        ArrayList list = new ArrayList();
        try {
            String where = "title like ?" + " or " + "url like ?";
            String pattern = "%" + keysearch + "%";
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                // The LIMIT rides on the orderBy argument and applies before the "-2" check below,
                // so fewer than 10 entries can come back even when more rows match.
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, where, new String[]{pattern, pattern}, null, null, "sort ASC limit 10");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            // Index 5 is parentId; unlike searchBookmarks, folders are not
                            // filtered out, so entries with a null url can be returned.
                            if (!TextUtils.equals(cursor.getString(5), "-2")) {
                                HomeHistoryBean bean = new HomeHistoryBean();
                                // Only title (index 1) and url (index 2) are copied into the
                                // history entry.
                                bean.setName(cursor.getString(1));
                                bean.setUrl(cursor.getString(2));
                                list.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            closeDatabase();
        }

    }

    /**
     * 添加书签；url 为空时添加的是目录
     */
    public static long insertBookmark(String title, int sort, String url, String parentId, String extra) {
        // Stays -1 if an exception occurs before the insert, as db.insert itself returns -1 on
        // failure.
        long id = -1;
        try {
            // The update stamp is written before the insert, so it changes even when the insert
            // fails.
            MmkvPrefs.putString("BOOKMARKLOCALUPDATETIME", System.currentTimeMillis() + "");
            SQLiteDatabase db = getDatabase();
            ContentValues values = new ContentValues();
            values.put("parentId", parentId);
            // An empty url leaves the column NULL and makes the row a folder, which is why only
            // that case also gets dateGroupModified.
            if (!TextUtils.isEmpty(url))
                values.put("url", url);
            values.put("title", title);
            values.put("dateAdded", System.currentTimeMillis() + "");
            if (TextUtils.isEmpty(url))
                values.put("dateGroupModified", System.currentTimeMillis() + "");
            // sort -1 means append: the new row gets the current number of siblings, e.g. siblings
            // with sort 0, 1, 2 give the new row 3; an empty folder gives 0.
            if (sort == -1) {
                ArrayList list = queryChildren(parentId);
                values.put("sort", list.size() > 0 ? list.size() : 0);
            } else
                values.put("sort", sort);
            if (TextUtils.isEmpty(extra)) {
                values.put("EXTRA", FileNameUtils.getDefaultName());
            } else
                values.put("EXTRA", extra);

            // db.insert reports failure by returning -1 rather than throwing, and that -1 is what
            // the caller receives.
            id = db.insert("newbookmarkv2", null, values);
            // Root "0" and "-2" are skipped; any other parent gets its dateGroupModified set to
            // now through touchParent, the column getRecentFolders sorts by.
            if (!TextUtils.equals(parentId, "0") && !TextUtils.equals(parentId, "-2")) {
                touchParent(parentId);
            }

            // Posted even when the insert returned -1; only an exception earlier skips them.
            org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateFragmentBook());
            org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.UPDATECOLLECT));
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return id;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Appends at the end of parentId's children (sort -1) with a default EXTRA; an empty url adds
     * a folder.
     */
    public static void addBookmark(String title, String url, String parentId) {
        insertBookmark(title, -1, url, parentId, null);
    }


    /**
     * Expects a cursor built with COLUMNS and already positioned on a row. dateGroupModified is
     * parsed only when present, but dateAdded is parsed unconditionally, so a null or non-numeric
     * value throws NumberFormatException, which the callers' per-row or outer catches absorb.
     */
    public static NewBookmarkBean cursorToBean(Cursor cursor) {
        NewBookmarkBean bean = new NewBookmarkBean();
        // _id is read as int and turned into text, e.g. 42 becomes "42".
        bean.setId("" + cursor.getInt(0));
        bean.setTitle(cursor.getString(1));
        bean.setUrl(cursor.getString(2));
        String dateGroupModifiedStr = cursor.getString(3);
        if (!TextUtils.isEmpty(dateGroupModifiedStr)) {
            bean.setDateGroupModified(Long.parseLong(dateGroupModifiedStr));
        }
        bean.setIndex(cursor.getInt(4));
        bean.setParentId(cursor.getString(5));
        bean.setDateAdded(Long.parseLong(cursor.getString(6)));
        bean.setExtra(cursor.getString(8));
        return bean;
    }


    /**
     * Sets dateGroupModified of the row whose _id is parentId to now; nothing is written when no
     * such row exists, and failures are only logged.
     */
    public static void touchParent(String parentId) {
        try {
            String whereClause = "_id = ?";
            String[] whereArgs = new String[]{String.valueOf(parentId)};
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, whereArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("dateGroupModified", System.currentTimeMillis() + "");
                db.update("newbookmarkv2", values, whereClause, whereArgs);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Passes null EXTRA and sort -1, so those two columns are left unchanged.
     */
    public static void updateBookmark(String id, String title, String url, String parentId) {
        updateBookmarkFields(id, title, url, parentId, null, -1);
    }

    /**
     * Updates only the columns whose arguments are non-empty, and sort only when it is not -1;
     * null or "" leave a column as it is, so this cannot clear title or url. A missing row is a
     * no-op.
     */
    public static void updateBookmarkFields(String id, String title, String url, String parentId, String extra, int sort) {
        String parent = parentId;
        // "-1" is treated as the root and stored as "0".
        if (TextUtils.equals(parent, "-1")) {
            parent = "0";
        }

        // Stamped before the lookup, so it changes even when no row matches.
        MmkvPrefs.putString("BOOKMARKLOCALUPDATETIME", System.currentTimeMillis() + "");
        try {
            String whereClause = "_id = ?";
            String[] whereArgs = new String[]{String.valueOf(id)};
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, whereArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(url)) {
                    values.put("url", url);
                }

                if (!TextUtils.isEmpty(title)) {
                    values.put("title", title);
                }

                if (!TextUtils.isEmpty(parent)) {
                    values.put("parentId", parent);
                }

                if (!TextUtils.isEmpty(extra)) {
                    values.put("EXTRA", extra);
                }

                if (sort != -1) {
                    values.put("sort", sort);
                }

                // With nothing to set, as in updateBookmarkFields(id, null, null, null, null, -1),
                // ContentValues is empty and SQLiteDatabase.update throws
                // IllegalArgumentException, which the catch below logs.
                db.update("newbookmarkv2", values, whereClause, whereArgs);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

    }

    /**
     * 加载整棵书签树，只执行一次全表查询。
     *
     * @return 根目录下按排序组织好的完整书签树
     */
    public synchronized static ArrayList<BookGeckoBean> loadBookmarkTree() {
        long startedAt = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            // getDatabase is called inline, so a null database throws here and leaves the method
            // as IllegalStateException.
            cursor = getDatabase().query("newbookmarkv2", COLUMNS,
                    null, null, null, null, "sort ASC");
            // Groups every row by parentId in one pass: the list under key k holds the rows whose
            // parentId is k.
            HashMap<String, ArrayList<BookGeckoBean>> index = new HashMap<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BookGeckoBean bean = new BookGeckoBean();
                    bean.setId(String.valueOf(cursor.getLong(0)));
                    bean.setTitle(cursor.getString(1));
                    bean.setUrl(cursor.getString(2));
                    String modified = cursor.getString(3);
                    // Unlike cursorToBean, empty dates become null here instead of throwing.
                    bean.setDateGroupModified(TextUtils.isEmpty(modified)
                            ? null : Long.valueOf(Long.parseLong(modified)));
                    bean.setIndex(cursor.getInt(4));
                    bean.setParentId(cursor.getString(5));
                    String added = cursor.getString(6);
                    bean.setDateAdded(TextUtils.isEmpty(added)
                            ? null : Long.valueOf(Long.parseLong(added)));
                    bean.setExtra(cursor.getString(8));
                    bean.setType(TextUtils.isEmpty(bean.getUrl()) ? "folder" : "bookmark");
                    // Each node starts with an empty list, so leaves and empty folders have
                    // non-null children.
                    bean.setChildren(new ArrayList<>());

                    // A null parentId is a valid HashMap key, so such rows are grouped but never
                    // linked under any folder.
                    ArrayList<BookGeckoBean> peers = index.get(bean.getParentId());
                    if (peers == null) {
                        peers = new ArrayList<>();
                        index.put(bean.getParentId(), peers);
                    }
                    peers.add(bean);
                } while (cursor.moveToNext());
            }

            for (ArrayList<BookGeckoBean> peers : index.values()) {
                // List.sort is stable, so peers with equal index keys keep the SQL "sort
                // ASC" order.
                peers.sort(Comparator.comparingInt(BookGeckoBean::getIndex));
                // Links each node to the group keyed by its own id; the lists are shared objects,
                // so it does not matter which group is sorted or linked first.
                for (BookGeckoBean peer : peers) {
                    ArrayList<BookGeckoBean> children = index.get(peer.getId());
                    if (children != null) {
                        peer.setChildren(children);
                    }
                }
            }

            // Only rows reachable from "0" are returned; a group whose key is not the id of a
            // reachable node is left out, e.g. rows with parentId "-2" appear only if a reachable
            // node has id "-2".
            ArrayList<BookGeckoBean> root = index.get("0");
            if (root == null) {
                root = new ArrayList<>();
            }
            ArrayList<BookGeckoBean> result = root;
            int rows = 0;
            if (cursor != null) {
                rows = cursor.getCount();
            }
            long totalNodeCount = result.size();
            long elapsedMs = System.currentTimeMillis() - startedAt;
            return result;
        } catch (Exception e) {
            // Unlike the other readers, failures are rethrown rather than turned into an empty
            // list.
            throw new IllegalStateException("批量读取书签数据库失败", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    /**
     * 递归构建指定目录下的子节点树
     */
    public static ArrayList<BookGeckoBean> buildBeanTree(String parentId) {
        // Builds the same shape as loadBookmarkTree but with one queryChildren call per folder,
        // recursing once per nesting level. A child whose row cannot be converted is missing, and
        // a failed query yields an empty subtree.
        ArrayList<BookGeckoBean> beanList = new ArrayList<>();
        ArrayList<NewBookmarkBean> newBookmarkBeans1 = queryChildren(parentId);
        for (NewBookmarkBean newBookmarkBean : newBookmarkBeans1) {
            BookGeckoBean bean = new BookGeckoBean();
            // Folders get a recursively built children list and dateGroupModified; bookmarks keep
            // their url but their children are never set.
            if (TextUtils.isEmpty(newBookmarkBean.getUrl())) {
                bean.setType("folder");
                bean.setTitle(newBookmarkBean.getTitle());
                bean.setId(newBookmarkBean.getId());
                bean.setIndex(newBookmarkBean.getIndex());
                // parentId is taken from the argument, which equals the row's value because
                // queryChildren matched on it.
                bean.setParentId(parentId);
                bean.setExtra(newBookmarkBean.getExtra());
                bean.setUrl(null);
                try {
                    bean.setDateAdded(newBookmarkBean.getDateAdded());
                    bean.setDateGroupModified(newBookmarkBean.getDateGroupModified());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                bean.setChildren(buildBeanTree(newBookmarkBean.getId()));
            } else {
                bean.setType("bookmark");
                bean.setTitle(newBookmarkBean.getTitle());
                bean.setId(newBookmarkBean.getId() + "");
                bean.setIndex(newBookmarkBean.getIndex());
                bean.setParentId(parentId);
                bean.setUrl(newBookmarkBean.getUrl());
                bean.setExtra(newBookmarkBean.getExtra());
                try {
                    bean.setDateAdded(newBookmarkBean.getDateAdded());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * Returns the row with _id localId, or the root bean for "0" built without a query. A missing
     * database, missing row or conversion failure gives null, and the outer finally calls
     * closeDatabase on every path, the root one included.
     */
    public static NewBookmarkBean findBookmarkById(String localId) {
        try {
            try {
                if (TextUtils.equals(localId, "0")) {
                    return createRootBean();
                }

                String whereClause = "_id = ?";
                String[] whereArgs = new String[]{String.valueOf(localId)};
                SQLiteDatabase db = getDatabase();
                if (db == null) {
                    return null;
                }

                Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, whereArgs, null, null, null);
                if (cursor == null) {
                    return null;
                }

                // moveToLast picks the last row if several match; a lookup by _id yields at most
                // one.
                if (!cursor.moveToLast()) {
                    cursor.close();
                    return null;
                }

                try {
                    NewBookmarkBean bean = cursorToBean(cursor);
                    cursor.close();
                    return bean;
                } catch (Exception e) {
                    cursor.close();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        } finally {
            closeDatabase();
        }
    }

    /**
     * Removes every row without stamping the update time or posting events.
     */
    public static void deleteAll() {
        try {
            SQLiteDatabase db = getDatabase();
            db.delete("newbookmarkv2", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }


    /**
     * Deletes folders whose parent folder is gone, then bookmarks whose parent folder is gone or
     * whose parentId is empty. Rows directly under "0" or "-2" are skipped, and deleteBookmark
     * also removes each deleted folder's subtree.
     */
    public static void removeOrphans() {

        ArrayList<NewBookmarkBean> foldersOrg = getFolders();
        // folders is a second copy used for the parent lookup, so it can shrink as folders are
        // deleted while foldersOrg is being iterated.
        ArrayList<NewBookmarkBean> folders = new ArrayList<>(foldersOrg);
        for (Iterator<NewBookmarkBean> it = foldersOrg.iterator(); it.hasNext(); ) {
            NewBookmarkBean folder = it.next();
            // A null parentId matches no id, so such a folder is deleted.
            if (TextUtils.equals(folder.getParentId(), "0")
                    || TextUtils.equals(folder.getParentId(), "-2")) {
                continue;
            }

            boolean bExist = false;
            for (NewBookmarkBean item : folders) {
                if (TextUtils.equals(item.getId(), folder.getParentId())) {
                    bExist = true;
                    break;
                }
            }

            if (!bExist) {
                deleteBookmark(folder.getId());
                folders.remove(folder);
                // Removing from foldersOrg too keeps the second pass from treating a deleted
                // folder as a valid parent.
                it.remove();
            }
        }

        // Read after the first pass, so bookmarks already removed with a deleted folder's subtree
        // do not show up.
        ArrayList<NewBookmarkBean> bookmarkList = getUrlBookmarks();
        for (Iterator<NewBookmarkBean> it = bookmarkList.iterator(); it.hasNext(); ) {
            NewBookmarkBean bookmark = it.next();
            boolean bExist;
            // A bookmark with an empty parentId is always deleted.
            if (TextUtils.isEmpty(bookmark.getParentId())) {
                bExist = false;
            } else {
                if (TextUtils.equals(bookmark.getParentId(), "0")
                        || TextUtils.equals(bookmark.getParentId(), "-2")) {
                    continue;
                }
                bExist = false;
                for (NewBookmarkBean item : foldersOrg) {
                    if (TextUtils.equals(item.getId(), bookmark.getParentId())) {
                        bExist = true;
                        break;
                    }
                }
            }

            if (!bExist) {
                deleteBookmark(bookmark.getId());
            }
        }

    }

    /**
     * 移除同一父目录下的同名目录，以及同一目录下网址重复的书签
     */
    public static void removeDuplicates() {
        // First merges folders that share title and parentId, then deletes bookmarks whose url
        // repeats within one folder. Each move and delete is a separate write through
        // updateBookmark and deleteBookmark.
        ArrayList<NewBookmarkBean> list = getFolders();

        // Compares every pair i < j from one snapshot; the earlier folder in sort order is kept
        // and later twins are merged into it, e.g. two "Work" folders under "0" become the first
        // one.
        for (int i = 0; i < list.size() - 1; i++) {
            String name = list.get(i).getTitle();
            String parent = list.get(i).getParentId();
            for (int j = i + 1; j < list.size(); j++) {
                NewBookmarkBean item = list.get(j);
                if (!TextUtils.equals(item.getTitle(), name)
                        || !TextUtils.equals(item.getParentId(), parent)) {
                    continue;
                }

                // Children move before the delete because deleteBookmark removes every row that
                // still points at the deleted folder.
                ArrayList<NewBookmarkBean> children = queryChildren(item.getId());
                if (children != null) {
                    for (NewBookmarkBean child : children) {
                        // updateBookmark with null title and url changes only parentId; the moved
                        // rows keep their old sort values.
                        updateBookmark(child.getId(), null, null, list.get(i).getId());
                    }
                }

                deleteBookmark(item.getId());
            }
        }

        // Re-read after the merges; a bean with id "0" is prepended so root-level bookmarks are
        // checked as well.
        ArrayList<NewBookmarkBean> folderList = getFolders();
        NewBookmarkBean rootBean = new NewBookmarkBean();
        rootBean.setId("0");
        folderList.add(0, rootBean);
        for (NewBookmarkBean folder : folderList) {
            ArrayList<NewBookmarkBean> children = queryChildren(folder.getId());
            // Keeps the last of each repeated url: urls [a, b, a] delete position 0 and keep
            // position 2. Folders have no url and are skipped, and children is not re-read after a
            // delete since only later positions are compared.
            for (int i = 0; i < children.size() - 1; i++) {
                NewBookmarkBean item = children.get(i);
                String url = item.getUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                for (int j = i + 1; j < children.size(); j++) {
                    NewBookmarkBean other = children.get(j);
                    if (TextUtils.equals(url, other.getUrl())) {
                        deleteBookmark(item.getId());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 收集本地已有书签 id，供替换事务在树插入前统一清理。
     *
     * @param children 书签树
     * @param result   保存数据库主键的结果列表
     */
    public static void collectIds(List children, ArrayList result) {
        if (children == null) {
            return;
        }
        // The unchecked cast means any element that is not a BookGeckoBean throws
        // ClassCastException.
        for (BookGeckoBean bookGeckoBean : (List<BookGeckoBean>) children) {
            // A "-2" id or EXTRA skips the node and its whole subtree.
            if (bookGeckoBean == null
                    || "-2".equals(bookGeckoBean.getId())
                    || "-2".equals(bookGeckoBean.getExtra())) {
                continue;
            }
            // Ids are added pre-order, parent before children; a node with an empty id is not
            // added but its children are still visited.
            if (!TextUtils.isEmpty(bookGeckoBean.getId())) {
                result.add(bookGeckoBean.getId());
            }
            collectIds(bookGeckoBean.getChildren(), result);
        }
    }

    /**
     * Deletes one row, then every row below it, then renumbers the remaining siblings. It shares
     * the class lock with replaceAll, loadBookmarkTree and findIdByTitleParent; the lock is
     * reentrant, so the recursive calls below do not block.
     */
    public synchronized static void deleteBookmark(String id) {
        String oldParentId = "";
        // The old parent is read before the row is removed because the renumbering at the end
        // needs it; a missing row leaves it "", and queryChildren("") then finds rows whose
        // parentId is "".
        NewBookmarkBean bean = loadBookmark(id);
        if (bean != null) {
            oldParentId = bean.getParentId();
        }
        MmkvPrefs.putString("BOOKMARKLOCALUPDATETIME", System.currentTimeMillis() + "");
        try {
            SQLiteDatabase db = getDatabase();
            String whereClause = "_id= ?";
            String[] whereArgs = new String[]{String.valueOf(id)};
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, whereArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Deletes only after the lookup confirmed the row exists.
                    db.delete("newbookmarkv2", whereClause, whereArgs);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        try {
            SQLiteDatabase db = getDatabase();
            String whereClause = "parentId= ?";
            String[] whereArgs = new String[]{String.valueOf(id)};
            // Children are found by parentId and each goes through a recursive call that removes
            // its own descendants, so a folder's whole subtree is deleted, depth first.
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, whereArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            String childId = cursor.getInt(0) + "";
                            deleteBookmark(childId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        // 重新为原父目录下剩余的节点编排序号
        ArrayList<NewBookmarkBean> list = queryChildren(oldParentId);
        // Renumbers the former siblings 0..n-1 in their current sort order: siblings sorted 0, 1,
        // 2, 3 with the one at 1 deleted become 0, 1, 2.
        for (int i = 0; i < list.size(); i++) {
            NewBookmarkBean bookGeckoBean = list.get(i);
            updateBookmarkFields(bookGeckoBean.getId(), null, null, null, null, i);
        }
    }

    /**
     * Deletes every row whose url equals url exactly, in any folder; siblings are not renumbered
     * and no events are posted.
     */
    public static void deleteByUrl(String url) {
        MmkvPrefs.putString("BOOKMARKLOCALUPDATETIME", System.currentTimeMillis() + "");
        try {
            SQLiteDatabase db = getDatabase();
            String whereClause = "url = ?";
            String[] whereArgs = new String[]{String.valueOf(url)};
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, whereArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    db.delete("newbookmarkv2", whereClause, whereArgs);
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
     * Copies a BookGeckoBean tree into the table under parentid, one insertBookmark or addBookmark
     * call per node, so each node stamps the update time and posts refresh events. With
     * isKeepCould, a folder reuses an existing folder of the same title under the same parent, and
     * a bookmark is skipped when its url already exists anywhere in the table.
     */
    public static void importTree(ArrayList<BookGeckoBean> tree, String parentid, boolean isKeepCould, ArrayList<NewBookmarkBean> tmpFoldersOrg, ArrayList<NewBookmarkBean> tmpBookmarksOrg) {
        if (isKeepCould) {
            // Snapshots are read once per level when the caller passes null; recursive calls pass
            // null, so each level re-reads the table and sees folders inserted above it, but not
            // entries added earlier in the same loop.
            if (tmpFoldersOrg == null) {
                tmpFoldersOrg = getFolders();
            }
            if (tmpBookmarksOrg == null) {
                tmpBookmarksOrg = getUrlBookmarks();
            }
        }
        for (int i = 0; i < tree.size(); i++) {
            try {
                // Any exception for one item, such as a null children list in a nested call, is
                // swallowed so the remaining items are still imported.
                BookGeckoBean item = tree.get(i);
                if (TextUtils.isEmpty(item.getUrl())) {
                    if (isKeepCould) {
                        NewBookmarkBean exist = null;
                        for (NewBookmarkBean folder : tmpFoldersOrg) {
                            if (TextUtils.equals(folder.getTitle(), item.getTitle())
                                    && TextUtils.equals(folder.getParentId(), parentid)) {
                                exist = folder;
                                break;
                            }
                        }
                        if (exist == null) {
                            long newId = insertBookmark(item.getTitle(), -1, null, parentid, null);
                            // The new folder's id becomes the parent for its children.
                            importTree((ArrayList) item.getChildren(), newId + "", isKeepCould, null, null);
                        } else {
                            // Merging: the children go into the existing folder, where bookmarks
                            // whose url already exists are skipped.
                            importTree((ArrayList) item.getChildren(), exist.getId(), isKeepCould, null, null);
                        }
                    } else {
                        long newId = insertBookmark(item.getTitle(), -1, null, parentid, null);
                        importTree((ArrayList) item.getChildren(), newId + "", isKeepCould, null, null);
                    }
                } else {
                    if (isKeepCould) {
                        NewBookmarkBean existBookmark = null;
                        for (NewBookmarkBean item2 : tmpBookmarksOrg) {
                            if (TextUtils.equals(item2.getUrl(), item.getUrl())) {
                                existBookmark = item2;
                                break;
                            }
                        }
                        if (existBookmark == null) {
                            addBookmark(item.getTitle(), item.getUrl(), parentid);
                        }
                    } else {
                        addBookmark(item.getTitle(), item.getUrl(), parentid);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Returns every row with a url, across all folders including "-2", in sort order; rows that
     * fail to convert are left out.
     */
    public static ArrayList<NewBookmarkBean> getUrlBookmarks() {
        ArrayList<NewBookmarkBean> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, "url is not null", null, null, null, "sort ASC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            NewBookmarkBean bean = cursorToBean(cursor);
                            list.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                    return list;
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns every row whose url is NULL, that is every stored folder, in sort order; the root
     * bean is not included.
     */
    public static ArrayList<NewBookmarkBean> getFolders() {
        ArrayList<NewBookmarkBean> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, "url is null", null, null, null, "sort ASC");
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            NewBookmarkBean bean = cursorToBean(cursor);
                            list.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                    return list;
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns the last row whose url equals url exactly, or null when none matches or the lookup
     * fails.
     */
    public static NewBookmarkBean findByUrl(String url) {
        try {
            NewBookmarkBean bookGeckoBean = null;
            try {
                String whereClause = "url = ?";
                SQLiteDatabase db = getDatabase();
                if (db != null) {
                    Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, new String[]{String.valueOf(url)}, null, null, null);
                    if (cursor != null && cursor.moveToLast()) {
                        int id = cursor.getInt(0);
                        bookGeckoBean = cursorToBean(cursor);
                        cursor.close();
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bookGeckoBean;
        } finally {
            closeDatabase();
        }
    }

    /**
     * True when at least one row has exactly this url; a missing database or a failure gives
     * false.
     */
    public static boolean existsUrl(String url) {
        try {
            String whereClause = "url = ?";
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return false;
            } else {
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, new String[]{String.valueOf(url)}, null, null, null);
                if (cursor != null && cursor.moveToLast()) {
                    cursor.close();
                    return true;
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }
        return false;
    }


    /**
     * 拼接指定 id 上方的目录路径。
     * <p>
     * 方法会递归向上查找父目录，直到根目录；超过 20 层时返回 "..."。
     *
     * @param m      已经处理的层数
     * @param suffix 已经生成的目录路径
     * @param id     上一级目录 id
     * @return 从根目录到输入目录的展示路径
     */
    public static String buildFolderPath(int m, String suffix, String id) {
        try {
            // Example: id "12" titled "B" with parent "5" titled "A" under "0" gives "A/B"; the
            // root title is not included. After 21 ancestors have been added, the next level
            // returns "..." in place of the whole path. An id with no row ends the walk with the
            // path built so far, and any exception gives "".
            if (!TextUtils.equals("0", id)) {
                if (m > 20) {
                    return "...";
                }
                ++m;

                NewBookmarkBean bookmarkBean = loadBookmark(id);
                if (bookmarkBean != null) {
                    if (TextUtils.isEmpty(suffix)) {
                        suffix = bookmarkBean.getTitle();
                    } else {
                        suffix = bookmarkBean.getTitle() + "/" + suffix;
                    }
                    return buildFolderPath(m, suffix, bookmarkBean.getParentId());
                }
            }
            return suffix;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same walk and result as buildFolderPath; it only stores the parent id in id before
     * recursing.
     */
    public static String buildFolderPathChain(int m, String suffix, String id) {
        try {
            if (!TextUtils.equals("0", id)) {
                if (m > 20) {
                    return "...";
                }
                ++m;

                NewBookmarkBean bookmarkBean = loadBookmark(id);
                if (bookmarkBean != null) {
                    id = bookmarkBean.getParentId();
                    if (TextUtils.isEmpty(suffix)) {
                        suffix = bookmarkBean.getTitle();
                    } else {
                        suffix = bookmarkBean.getTitle() + "/" + suffix;
                    }
                    return buildFolderPathChain(m, suffix, id);
                }
            }
            return suffix;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the _id of the last row with exactly this url, or -1 when none matches, the database
     * is missing or the query fails.
     */
    public static int findIdByUrl(String url) {
        int id = -1;
        try {
            String whereClause = "url = ?";
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return -1;
            } else {
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, new String[]{String.valueOf(url)}, null, null, null);
                if (cursor != null && cursor.moveToLast()) {
                    id = cursor.getInt(0);
                    cursor.close();
                    return id;
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
        return id;
    }

    public static int findIdByUrlTitleParent(String url, String title, String parentId) {
        int id = -1;
        try {
            // All three must match exactly; a null argument makes the bind throw
            // IllegalArgumentException, which the catch turns into -1.
            String[] selectionArgs = new String[]{url, title, parentId};
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return -1;
            }
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, "url = ? AND title = ? AND parentId = ?", selectionArgs, null, null, null);
            if (cursor == null || !cursor.moveToLast()) {
                if (cursor != null) {
                    cursor.close();
                }
                return -1;
            }
            id = cursor.getInt(0);
            cursor.close();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    /**
     * An empty title returns -1 without a query, and an empty parentId means root "0". Returns the
     * _id of the last matching row, or -1.
     */
    public synchronized static int findIdByTitleParent(String title, String parentId) {
        if (TextUtils.isEmpty(title)) {
            return -1;
        }
        int id = -1;
        try {
            if (TextUtils.isEmpty(parentId)) {
                parentId = "0";
            }
            String whereClause = "title = ?" + " and " + "parentId" + " = ?";
            SQLiteDatabase db = getDatabase();
            if (db == null) {
                return -1;
            }

            Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, new String[]{title, parentId}, null, null, null);
            if (cursor == null || !cursor.moveToLast()) {
                if (cursor != null) {
                    cursor.close();
                }
                return -1;
            }

            id = cursor.getInt(0);
            cursor.close();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeDatabase();
        }
    }

    public static ArrayList getRecentBookmarks(int rowNumber) {
        ArrayList list = new ArrayList();
        try {
            // rowNumber goes straight into the LIMIT: 5 gives "_id DESC limit 5", the five rows
            // with the highest _id; a negative value means no limit in SQLite.
            String sorted = "_id DESC limit " + rowNumber;
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                // Only rows with a url, so folders are excluded.
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, "url is not null", null, null, null, sorted);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            NewBookmarkBean bean = cursorToBean(cursor);
                            list.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        } finally {
            closeDatabase();
        }
    }

    /** Folders not directly under "0" or "-2", newest folder change first, at most size. */
    public static ArrayList<NewBookmarkBean> getRecentFolders(int size) {
        ArrayList<NewBookmarkBean> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                // size goes into the LIMIT, so 0 returns nothing.
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, "url is null AND parentId != '-2' AND parentId != '0'",
                        null, null, null, "dateGroupModified DESC limit " + size);
                if (cursor != null) {
                    // moveToNext from the start position visits every row; cursorToBean is not
                    // guarded per row here, so one bad row ends the loop and the rows gathered so
                    // far are returned.
                    while (cursor.moveToNext()) {
                        list.add(cursorToBean(cursor));
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return list;
    }

    /** Bookmarks not under "-2" added after sinceTime, newest first; size 0 or less means no limit. */
    public static ArrayList<NewBookmarkBean> getRecentBookmarks(int size, long sinceTime) {
        ArrayList<NewBookmarkBean> list = new ArrayList<>();
        try {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                Cursor cursor = db.query("newbookmarkv2", COLUMNS, "url is not null AND parentId != '-2'",
                        null, null, null, "dateAdded DESC");
                if (cursor != null) {
                    // The limit is applied in Java: reading stops once size entries have been
                    // collected, and only rows passing the date check below count toward it. One
                    // row that fails conversion ends the loop with what was collected.
                    while (cursor.moveToNext() && (size <= 0 || list.size() < size)) {
                        NewBookmarkBean bean = cursorToBean(cursor);
                        // Strictly later than sinceTime: with sinceTime 1000, a row added at 1000
                        // is skipped and one added at 1001 is kept.
                        if (!TextUtils.isEmpty(bean.getUrl()) && bean.getDateAdded() > sinceTime) {
                            list.add(bean);
                        }
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return list;
    }

    /**
     * Builds the root entry with id "0" and its title from the app's string resources; it is never
     * read from or written to the table.
     */
    public static NewBookmarkBean createRootBean() {
        return new NewBookmarkBean("0", null,
                BaseApplication.getAppContext().getString(R.string.root));
    }

    /**
     * Looks up the row whose _id equals the argument; "0" yields a root bean like createRootBean
     * without a query. Returns null when no row matches or the query fails.
     */
    public static NewBookmarkBean loadBookmark(String parentId) {
        if (TextUtils.equals("0", parentId)) {
            return new NewBookmarkBean("0", null,
                    BaseApplication.getAppContext().getString(R.string.root));
        }

        SQLiteDatabase db = getDatabase();
        try {
            String whereClause = "_id = ?";
            String[] whereArgs = new String[]{String.valueOf(parentId)};
            Cursor cursor = db.query("newbookmarkv2", COLUMNS, whereClause, whereArgs, null, null, null);
            if (cursor == null) {
                return null;
            }

            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            NewBookmarkBean newBookmarkBean = cursorToBean(cursor);
            cursor.close();
            return newBookmarkBean;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return null;
    }

}
