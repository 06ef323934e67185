/*
 * Serves bookmark requests from a GeckoView page by reading NewBookmarkBean rows through
 * BookmarkDao, turning them into BookGeckoBean lists or trees, and completing each GeckoResult
 * with the Gson JSON of that result. A row with an empty url becomes a "folder" entry and any
 * other row a "bookmark" entry, while ids "0" and "-1" are folders built in code rather than read.
 * Most methods catch every exception, print it, and still complete with whatever was gathered, so
 * the page gets partial or empty data instead of an error. moveBookmark reorders a folder in
 * memory and hands the reordered siblings to SyncDebouncer, which uses this instance's handlers
 * map to write their positions later.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;

/**
 * 书签工具
 */
public final class BookmarkBridge {


    /**
     * One Handler per parent folder id, created and filled lazily by SyncDebouncer; it stays null
     * until the first move is posted.
     */
    public HashMap<String, Handler> handlers;


    public BookmarkBridge() {
    }

    /**
     * Recursively converts the children of folder id into BookGeckoBeans, calling itself for each
     * folder, so the returned list holds the whole subtree with one query per folder. Returns null
     * when the query or the conversion throws; a failing subfolder is caught inside its own call
     * and ends up with null children, so the rest of the tree still loads.
     */
    public static ArrayList loadBookmarks(String id) {
        try {
            ArrayList<NewBookmarkBean> allData1 = BookmarkDao.queryChildren(id);
            ArrayList<BookGeckoBean> allData = new ArrayList<>();
            for (NewBookmarkBean bremoteBookmarkBean : allData1) {
                BookGeckoBean bookGeckoBean = new BookGeckoBean();
                // TextUtils.isEmpty is true for both null and "", so a row with either url becomes
                // a folder. Folders also get dateGroupModified and children; bookmarks get only
                // dateAdded.
                if (TextUtils.isEmpty(bremoteBookmarkBean.getUrl())) {
                    bookGeckoBean.setType("folder");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    // getId is a String here, since it is passed to loadBookmarks below, so the +
                    // "" only turns a null id into the text "null".
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    // The parent is set to the requested id rather than read from the row.
                    bookGeckoBean.setParentId(id);
                    bookGeckoBean.setUrl(null);
                    try {
                        bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                        bookGeckoBean.setDateGroupModified(bremoteBookmarkBean.getDateGroupModified());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The recursion depth equals the folder nesting depth.
                    ArrayList children = loadBookmarks(bremoteBookmarkBean.getId());
                    bookGeckoBean.setChildren(children);
                } else {
                    bookGeckoBean.setType("bookmark");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    bookGeckoBean.setParentId(id + "");
                    bookGeckoBean.setUrl(bremoteBookmarkBean.getUrl());
                    try {
                        bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                allData.add(bookGeckoBean);
            }
            return allData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //包装一层根目录到书签树数据
    public static ArrayList wrapInRoot(ArrayList<BookGeckoBean> bookGeckoBeanArrayList) {
        ArrayList<BookGeckoBean> bookGeckoBeans = new ArrayList<>();
        BookGeckoBean bookGeckoBean = new BookGeckoBean();
        bookGeckoBean.setType("folder");
        bookGeckoBean.setTitle(BaseApplication.getAppContext().getString(R.string.root));
        bookGeckoBean.setId("0");
        bookGeckoBean.setIndex(0);
        bookGeckoBean.setParentId(null);
        bookGeckoBean.setUrl(null);
        bookGeckoBean.setChildren(bookGeckoBeanArrayList);
        bookGeckoBean.setDateAdded(1651934508345L);
        bookGeckoBean.setDateGroupModified(1651934508345L);
        bookGeckoBeans.add(bookGeckoBean);
        return bookGeckoBeans;
    }

    //包装一层收藏根目录到书签树数据
    public static ArrayList wrapInCollect(ArrayList<BookGeckoBean> bookGeckoBeanArrayList) {
        ArrayList<BookGeckoBean> bookGeckoBeans = new ArrayList<>();
        BookGeckoBean bookGeckoBean = new BookGeckoBean();
        bookGeckoBean.setType("folder");
        bookGeckoBean.setTitle(BaseApplication.getAppContext().getString(R.string.yjcollect));
        bookGeckoBean.setId("-1");
        bookGeckoBean.setIndex(0);
        bookGeckoBean.setParentId("0");
        bookGeckoBean.setUrl(null);
        bookGeckoBean.setChildren(bookGeckoBeanArrayList);
        bookGeckoBean.setDateAdded(1651934508345L);
        bookGeckoBean.setDateGroupModified(1651934508345L);
        bookGeckoBeans.add(bookGeckoBean);
        return bookGeckoBeans;
    }

    /**
     * 查询多个书签
     *
     * @param content 单个id，或id的JSON数组
     */

    public static ArrayList queryBookmarks(String content, GeckoResult bookGeckoBeans) {
        ArrayList<BookGeckoBean> allBookmarks1 = new ArrayList<>();
        try {
            Gson gson = GsonProvider.getInstance().getGson();
            ArrayList<String> strings = new ArrayList<>();
            // A leading "[" selects JSON array parsing. Otherwise every double quote is stripped,
            // so "\"12\"" and "12" both ask for id 12.
            if (content.startsWith("[")) {
                strings.addAll(gson.fromJson(content, new TypeToken<ArrayList<String>>() {
                }.getType()));
            } else {
                strings.add(content.replace("\"", ""));
            }
            for (int i = 0; i < strings.size(); i++) {
                // The alias "root________" is mapped to the built root folder id "0" before the
                // lookups run.
                if (TextUtils.equals(strings.get(i), "root________")) {
                    strings.set(i, "0");
                }
            }

            // i counts only rows found in the database. An entry's index is its position among
            // those rows, not its stored index, and the built folders keep index 0 without
            // advancing i. For example, ["0","5","9"] with 5 missing gives the root index 0 and 9
            // index 0.
            int i = 0;
            for (String item : strings) {
                if (TextUtils.equals(item, "0")) {
                    BookGeckoBean bookmarkItem = new BookGeckoBean();
                    bookmarkItem.setType("folder");
                    bookmarkItem.setTitle(BaseApplication.getAppContext().getString(R.string.root));
                    bookmarkItem.setId("0");
                    bookmarkItem.setIndex(0);
                    // In this flat form the root points to "-1" as its parent and the collect
                    // folder has none.
                    bookmarkItem.setParentId("-1");
                    bookmarkItem.setUrl(null);
                    allBookmarks1.add(bookmarkItem);
                } else if (TextUtils.equals(item, "-1")) {
                    BookGeckoBean bookmarkItem = new BookGeckoBean();
                    bookmarkItem.setType("folder");
                    bookmarkItem.setTitle(BaseApplication.getAppContext().getString(R.string.yjcollect));
                    bookmarkItem.setId("-1");
                    bookmarkItem.setIndex(0);
                    bookmarkItem.setParentId(null);
                    bookmarkItem.setUrl(null);
                    allBookmarks1.add(bookmarkItem);
                } else {
                    // An id with no stored row is skipped silently, so the result can be shorter
                    // than the request.
                    NewBookmarkBean bookmarkItem = BookmarkDao.loadBookmark(item);
                    if (bookmarkItem != null) {
                        BookGeckoBean bookmarkItem1 = new BookGeckoBean();
                        bookmarkItem1.setType(TextUtils.isEmpty(bookmarkItem.getUrl()) ? "folder" : "bookmark");
                        bookmarkItem1.setTitle(bookmarkItem.getTitle());
                        bookmarkItem1.setId(bookmarkItem.getId());
                        bookmarkItem1.setIndex(i);
                        bookmarkItem1.setParentId(bookmarkItem.getParentId() + "");
                        bookmarkItem1.setUrl(bookmarkItem.getUrl());
                        allBookmarks1.add(bookmarkItem1);
                        i++;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing or a lookup threw, the entries built before the failure are sent, possibly an
        // empty array.
        if (bookGeckoBeans != null) {
            bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(allBookmarks1));
        }
        return allBookmarks1;
    }

    /**
     * 子目录加载
     *
     * @param content 例如 根目录id: 0 收藏目录id: -1  其他的为NewBookmarkBean的id
     */
    public static void getBookmarks(String content, GeckoResult bookGeckoBeans) {
        //收藏顶层目录特殊处理
        if (TextUtils.equals(content, "-1")) {
            // Its only child is the root folder, without querying the database.
            bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(wrapInRoot(null)));
            return;
        }


        // Ids other than "-1" list only direct children, without children arrays, each keeping its
        // own parentId. If the query throws, the result is completed with an empty or partial
        // array, never null.
        ArrayList<BookGeckoBean> allBookmarks1 = new ArrayList<>();
        try {
            ArrayList<NewBookmarkBean> remoteBookmarkBeans = BookmarkDao.queryChildren(content);
            for (NewBookmarkBean bremoteBookmarkBean : remoteBookmarkBeans) {
                BookGeckoBean bookGeckoBean = new BookGeckoBean();
                if (TextUtils.isEmpty(bremoteBookmarkBean.getUrl())) {
                    bookGeckoBean.setType("folder");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId() + "");
                    bookGeckoBean.setUrl(null);
                    try {
                        bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                        bookGeckoBean.setDateGroupModified(bremoteBookmarkBean.getDateGroupModified());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                } else {
                    bookGeckoBean.setType("bookmark");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId() + "");
                    bookGeckoBean.setUrl(bremoteBookmarkBean.getUrl());
                    try {
                        bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                allBookmarks1.add(bookGeckoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(allBookmarks1));
    }


    /**
     * 查询最近书签
     *
     * @param contentStr 期望数量
     */
    public static void getRecentBookmarks(String contentStr, GeckoResult bookGeckoBeans) {
        // Falls back to 10 when contentStr is not an integer: "abc" or null gives 10, and "5"
        // gives 5.
        int content = 10;
        try {
            content = Integer.parseInt(contentStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ArrayList<BookGeckoBean> allBookmarks1 = new ArrayList<>();
        ArrayList<NewBookmarkBean> rectBookmarks = null;
        try {
            rectBookmarks = BookmarkDao.getRecentBookmarks(content);
            for (NewBookmarkBean bremoteBookmarkBean : rectBookmarks) {
                BookGeckoBean bookGeckoBean = new BookGeckoBean();
                if (TextUtils.isEmpty(bremoteBookmarkBean.getUrl())) {
                    bookGeckoBean.setType("folder");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    // Unlike getBookmarks, parentId is copied as is here, so a null parent stays
                    // null instead of becoming the text "null".
                    bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId());
                    bookGeckoBean.setUrl(null);
                    try {
                        bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                        bookGeckoBean.setDateGroupModified(bremoteBookmarkBean.getDateGroupModified());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    bookGeckoBean.setType("bookmark");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId());
                    bookGeckoBean.setUrl(bremoteBookmarkBean.getUrl());
                    try {
                        bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                allBookmarks1.add(bookGeckoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the query threw, the entries converted so far are sent.
        bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(allBookmarks1));

    }

    /**
     * 查询文件夹内容
     *
     * @param content 文件夹id，可带 fold_ 前缀
     */
    public static void getFolderContents(String content, GeckoResult bookGeckoBeans) {
        // Stays null if content is null, because the replace below throws before the assignment,
        // and the result is then completed with Gson's "null".
        ArrayList allBookmarks1 = null;
        try {
            // loadCollectRoot completes the result itself, and the return skips the completion at
            // the end, so the result is completed only once.
            if (TextUtils.equals(content, "-1")) {
                loadCollectRoot(bookGeckoBeans);
                return;
            }

            // Every "fold_" in the string is removed, so "fold_12" becomes "12".
            String parentID = content.replace("fold_", "");
            ArrayList<BookGeckoBean> allData = new ArrayList<>();

            // The folder itself is fetched first as a flat entry, and its children are attached to
            // element 0 below. If the folder id does not exist, the list is empty, get(0) throws
            // IndexOutOfBoundsException, the inner catch prints it, and an empty array is sent.
            allBookmarks1 = queryBookmarks(parentID, null);
            // 子项加载失败时仍返回已查到的文件夹本身
            try {
                ArrayList<NewBookmarkBean> remoteBookmarkBeans = BookmarkDao.queryChildren(parentID);
                for (NewBookmarkBean bremoteBookmarkBean : remoteBookmarkBeans) {
                    BookGeckoBean bookGeckoBean = new BookGeckoBean();
                    if (TextUtils.isEmpty(bremoteBookmarkBean.getUrl())) {
                        bookGeckoBean.setType("folder");
                        bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                        bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                        bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                        bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId());
                        bookGeckoBean.setUrl(null);
                        // Subfolders are filled through loadBookmarks, so the whole subtree under
                        // the folder is returned, not just one level.
                        ArrayList children = loadBookmarks(bremoteBookmarkBean.getId());
                        bookGeckoBean.setChildren(children);
                        try {
                            bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                            bookGeckoBean.setDateGroupModified(bremoteBookmarkBean.getDateGroupModified());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        bookGeckoBean.setType("bookmark");
                        bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                        bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                        bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                        bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId());
                        bookGeckoBean.setUrl(bremoteBookmarkBean.getUrl());
                        try {
                            bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    allData.add(bookGeckoBean);
                }
                ((BookGeckoBean) allBookmarks1.get(0)).setChildren(allData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(allBookmarks1));
    }

    /**
     * Builds the whole bookmark tree nested as "-1" > "0" > top-level items, rewriting each
     * top-level parentId to "0". Returns null if loading fails.
     */
    public static ArrayList loadCollectRoot(GeckoResult bookGeckoBeans) {
        // Completes the result itself, with JSON on success and null on failure, and also returns
        // the tree. getFolderContents ignores the returned value.
        ArrayList<BookGeckoBean> allBookmarks = null;
        try {
            // If loadBookmarks returns null, the loop below throws NullPointerException, and the
            // catch completes the result with null.
            ArrayList<BookGeckoBean> allBookmarks1 = loadBookmarks("0");
            for (BookGeckoBean bookGeckoBean : allBookmarks1) {
                bookGeckoBean.setParentId("0");
            }
            // The resulting nesting is "-1" containing "0", which contains the top-level rows.
            allBookmarks = wrapInCollect(wrapInRoot(allBookmarks1));
            bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(allBookmarks));
        } catch (Exception e) {
            e.printStackTrace();
            bookGeckoBeans.complete(null);
        }
        return allBookmarks;
    }

    /**
     * 搜索书签
     *
     * @param contentStr 关键字
     */
    public static void searchBookmarks(String contentStr, GeckoResult bookGeckoBeans) {
        // Always completes with a JSON array, which is empty if the search throws.
        ArrayList<BookGeckoBean> bookGeckoBeanArrayList = new ArrayList<>();
        try {
            String content = "";
            try {
                JSONObject jsonObject = new JSONObject(contentStr);
                // Each missing key throws a JSONException that is caught on its own. title is read
                // after url, so it wins: {"url":"a"} searches "a", while {"url":"a","title":"b"}
                // searches "b".
                try {
                    content = jsonObject.getString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    content = jsonObject.getString("title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                // Input that is not a JSON object is used as a raw keyword with its quotes
                // stripped. A JSON string such as "\"news\"" also fails JSONObject parsing and
                // becomes news.
                content = contentStr.replace("\"", "");
                e.printStackTrace();
            }
            ArrayList<NewBookmarkBean> remoteBookmarkBeans = BookmarkDao.searchBookmarks(content);
            for (NewBookmarkBean bremoteBookmarkBean : remoteBookmarkBeans) {
                BookGeckoBean bookGeckoBean = new BookGeckoBean();
                if (TextUtils.isEmpty(bremoteBookmarkBean.getUrl())) {
                    bookGeckoBean.setType("folder");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId());
                    bookGeckoBean.setUrl(null);
                    try {
                        bookGeckoBean.setDateAdded(bremoteBookmarkBean.getDateAdded());
                        bookGeckoBean.setDateGroupModified(bremoteBookmarkBean.getDateGroupModified());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Bookmark hits from a search carry no dateAdded, unlike the other listings.
                    bookGeckoBean.setType("bookmark");
                    bookGeckoBean.setTitle(bremoteBookmarkBean.getTitle());
                    bookGeckoBean.setId(bremoteBookmarkBean.getId() + "");
                    bookGeckoBean.setIndex(bremoteBookmarkBean.getIndex());
                    bookGeckoBean.setParentId(bremoteBookmarkBean.getParentId());
                    bookGeckoBean.setUrl(bremoteBookmarkBean.getUrl());
                }
                bookGeckoBeanArrayList.add(bookGeckoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(bookGeckoBeanArrayList));
    }


    /**
     * Reads id and changes from a JSON object and passes title and url to
     * BookmarkDao.updateBookmark, each null when its key is absent. It then completes with the
     * refreshed entry as a single JSON object, or with null if the id is no longer found or
     * anything throws.
     */
    public static void updateBookmark(String content, GeckoResult bookGeckoBeans) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // 确保 id 格式是正确的，移除可能不必要的前缀
            String id = jsonObject.getString("id").replace("fold_", "");
            JSONObject jsonObject1 = jsonObject.getJSONObject("changes");
            // 提取 title 和 url，若不存在则设为 null
            String title = null;
            try {
                title = jsonObject1.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = null;
            try {
                url = jsonObject1.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            BookmarkDao.updateBookmark(id, title, url, null);
            // 更新完书签后，查询并返回更新后的书签信息
            ArrayList data = queryBookmarks(id, null);
            if (data.size() > 0) {
                bookGeckoBeans.complete(GsonProvider.getInstance().getGson().toJson(data.get(0)));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookGeckoBeans.complete(null);
    }

    // 移动书签到指定位置
    public final void moveBookmark(String content, GeckoResult bookGeckoBeans) {
        // This is an instance method because SyncDebouncer keeps its per-folder handlers on this
        // bridge. Does nothing unless changes.index is an integer or changes.parentId is given.
        // parentId is optional and defaults to the bookmark's current parent; without an index
        // the bookmark keeps its place in its own folder and goes last in another. Always
        // completes with "{}".
        try {
            JSONObject jsonObject = new JSONObject(content);
            String id = jsonObject.getString("id");

            JSONObject jsonObject1 = jsonObject.getJSONObject("changes");
            // An empty parentId is treated as absent by the isEmpty checks below.
            String parentId = jsonObject1.has("parentId") ? jsonObject1.getString("parentId") : null;
            int position = -1;
            try {
                // A non-integer index leaves position at -1, as if no index was given.
                position = jsonObject1.has("index") ? jsonObject1.getInt("index") : -1;
            } catch (Exception e) {

            }
            if (position != -1 || !TextUtils.isEmpty(parentId)) {
                NewBookmarkBean bookmark = BookmarkDao.loadBookmark(id);
                // The sibling list comes from the target folder. If the bookmark id is unknown,
                // bookmark is null, the next access throws, and the catch still lets "{}" be sent.
                ArrayList<NewBookmarkBean> childBookmark = BookmarkDao.queryChildren(TextUtils.isEmpty(parentId) ? bookmark.getParentId() : parentId);
                if (position == -1) {
                    position = TextUtils.equals(parentId, bookmark.getParentId()) ? bookmark.getIndex() : childBookmark.size();
                }
                // targetIndex is the bookmark's place in the target folder's list. It stays -1
                // when the bookmark comes from another folder.
                int targetIndex = -1;
                for (int i = 0; i < childBookmark.size(); i++) {
                    if (TextUtils.equals(childBookmark.get(i).getId(), bookmark.getId())) {
                        targetIndex = i;
                        break;
                    }
                }
                // A move to the same folder at the same index changes nothing. For example, a
                // bookmark at index 2 with changes {"index":2} writes nothing and schedules no
                // sync.
                boolean needSync = position != bookmark.getIndex() || (!TextUtils.isEmpty(parentId) && !TextUtils.equals(parentId, bookmark.getParentId()));
                if (needSync) {
                    //本地排序
                    if (targetIndex != -1) {
                        // Remove and then insert: for siblings [a,b,c,d], moving b to index 3
                        // gives [a,c,d] and then [a,c,d,b]. A position past the end, or a negative
                        // one, appends to the end instead.
                        childBookmark.remove(targetIndex);
                    }
                    if (position <= childBookmark.size() && position >= 0) {
                        childBookmark.add(position, bookmark);
                    } else {
                        childBookmark.add(bookmark);
                    }
                    NewBookmarkBean finalBookmark = bookmark;
                    // The reordered list goes to SyncDebouncer, which later writes each other
                    // sibling's list position as its index. The moved bookmark's own position is
                    // written directly just below.
                    BaseApplication.getAppContext().getHandler().post(new SyncDebouncer(this, finalBookmark, childBookmark));
                    //更新到数据库
                    BookmarkDao.updateBookmarkFields(id, null, null, parentId, null, position);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is "{}" whether or not anything moved or an exception was caught.
        bookGeckoBeans.complete("{}");
    }
}
