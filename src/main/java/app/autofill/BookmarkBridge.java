/*
 * Answers bookmark requests coming from GeckoView by reading and changing BookmarkStore rows and
 * completing each GeckoResult with Gson JSON. Each store row (NewBookmarkBean) is mapped to a
 * BookGeckoBean, typed "folder" when its url is empty and "bookmark" otherwise. The store tree is
 * framed by two synthetic folders that have no stored rows: root rootFolderId nested inside the
 * outer collect folder collectFolderId. These are built by the wrap helpers and resolveBookmarks.
 * Errors are logged, and the result is still completed with whatever was built, "{}" or null.
 * updateBookmark schedules deferred sibling reindexing on per-parent handlers kept in
 * handlerHashMap, which clearHandler cancels.
 */
package app.autofill;

import android.os.Handler;
import android.text.TextUtils;

import app.browse.BookmarkStore;

import app.web.GlobalConfig;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;

public class BookmarkBridge {
    // 假收藏目录ID
    String collectFolderId = "-1";
    // 真根目录ID
    String rootFolderId = "0";

    /**
     * Incoming id that resolveBookmarks rewrites to rootFolderId before lookup, so a request for
     * this token resolves to the synthetic root folder.
     */
    String rootFolderToken = "root________";

    /**
     * Prepended to folder ids and to most parent ids in outgoing beans; bookmark ids are emitted
     * as plain strings.
     */
    String idPrefix = "";
    /**
     * Stripped from incoming ids by getFolderTree and editBookmark before store lookups;
     * String.replace removes every occurrence, so "fold_12" becomes "12".
     */
    String folderPrefix = "fold_";


    /**
     * One Handler per parent id, created lazily inside updateBookmark's posted task and used to
     * debounce the sibling reindex pass for that parent. Stays null until the first reorder, which
     * clearHandler tolerates.
     */
    HashMap<String, Handler> handlerHashMap = null;

    /**
     * Builds a one-element list holding the synthetic root folder (id rootFolderId, no parent)
     * with the given entries as its children. getRootTree passes the top-level store entries;
     * queryFolderChildren passes null to send a childless root. The dates are fixed constants
     * because there is no stored row to read them from.
     */
    private ArrayList<BookGeckoBean> wrapWithRootFolder(ArrayList<BookGeckoBean> entries) {
        ArrayList<BookGeckoBean> wrapped = new ArrayList<>();
        BookGeckoBean rootBeanItem = new BookGeckoBean();
        rootBeanItem.setType("folder");
        rootBeanItem.setTitle(BaseApplication.getAppContext()
                .getString(R.string.root));
        rootBeanItem.setId(rootFolderId);
        rootBeanItem.setIndex(0);
        rootBeanItem.setParentId(null);
        rootBeanItem.setUrl(null);
        rootBeanItem.setChildren(entries);
        rootBeanItem.setDateAdded(1651934508345l);
        rootBeanItem.setDateGroupModified(1651934508345l);
        wrapped.add(rootBeanItem);

        return wrapped;
    }

    /**
     * Same shape as wrapWithRootFolder but for the collect folder, whose parent is rootFolderId;
     * getRootTree nests the root list inside it, giving [collect{children:[root{...}]}].
     */
    private ArrayList<BookGeckoBean> wrapWithCollectFolder(ArrayList<BookGeckoBean> entries) {
        ArrayList<BookGeckoBean> wrapped = new ArrayList<>();
        BookGeckoBean rootBeanItem = new BookGeckoBean();
        rootBeanItem.setType("folder");
        rootBeanItem.setTitle(BaseApplication.getAppContext()
                .getString(R.string.yjcollect));
        rootBeanItem.setId(collectFolderId);
        rootBeanItem.setIndex(0);
        rootBeanItem.setParentId(rootFolderId);
        rootBeanItem.setUrl(null);
        rootBeanItem.setChildren(entries);
        rootBeanItem.setDateAdded(1651934508345l);
        rootBeanItem.setDateGroupModified(1651934508345l);
        wrapped.add(rootBeanItem);

        return wrapped;
    }

    /**
     *  递归加载书签树
     * @param parentId
     * @return
     */
    public ArrayList<BookGeckoBean> loadBookmarkTree(String parentId) {
        // Depth-first: each child whose url is empty becomes a folder and this method recurses on
        // its store id, so the whole subtree below parentId is built in one call. Any exception
        // ends the walk and yields null, which the calling folder then stores as its children.
        ArrayList<BookGeckoBean> resultArray = null;
        try {
            List<NewBookmarkBean> list = BookmarkStore.getChildren(parentId);
            ArrayList<BookGeckoBean> entries = new ArrayList<BookGeckoBean>();
            for (NewBookmarkBean tempBean : list) {
                BookGeckoBean bean = new BookGeckoBean();
                //是文件夹
                if (TextUtils.isEmpty(tempBean.getUrl())) {
                    bean.setType("folder");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId(idPrefix + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    bean.setParentId(parentId);
                    bean.setUrl(null);
                    try {
                        bean.setDateAdded(tempBean.getDateAdded());
                        bean.setDateGroupModified(tempBean.getDateGroupModified());
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                    ArrayList<BookGeckoBean> subtree = loadBookmarkTree(tempBean.getId());
                    bean.setChildren(subtree);
                    //是书签
                } else {
                    bean.setType("bookmark");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId("" + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    bean.setParentId(idPrefix + parentId);
                    bean.setUrl(tempBean.getUrl());

                    try {
                        bean.setDateAdded(tempBean.getDateAdded());
                    } catch (Exception numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                }
                entries.add(bean);
            }
            resultArray = entries;
        } catch (Exception exception) {
            exception.printStackTrace();
        }


        return resultArray;
    }

    /**
     * 清除所有handler
     */
    public void clearHandler() {
        // Cancels pending callbacks on each per-parent handler so no deferred reindex from
        // updateBookmark runs afterwards. The handlers stay in the map and are reused by later
        // moves.
        try {
            if (handlerHashMap != null) {
                Iterator iterator = handlerHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Handler handler = (Handler) entry.getValue();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     *  解析书签ID（单个或JSON数组），转化为书签列表
     * @param recipient
     * @param key
     * @return
     */
    public ArrayList<BookGeckoBean> resolveBookmarks(GeckoResult<Object> recipient, String key) {
        // Key is either a JSON array of ids or a single id, possibly quoted. Each id yields at
        // most one bean, in request order. rootFolderId and collectFolderId give synthetic
        // folders; other ids are looked up and silently dropped if missing. A non-null recipient
        // receives whatever was built, even after an exception. getFolderTree and editBookmark
        // pass null and use the returned list instead.
        ArrayList<BookGeckoBean> result = new ArrayList<BookGeckoBean>();
        try {
            Gson gson = GlobalConfig.getInstance().getGson();
            ArrayList<String> ids = new ArrayList<>();
            if (key.startsWith("[")) {
                ArrayList jsonBeans = gson.fromJson(key.toString(), new TypeToken<ArrayList<String>>() {
                }.getType());
                ids.addAll(jsonBeans);
            } else {
                // A single id may arrive as a JSON string, so "\"12\"" becomes 12; any inner
                // quotes are removed too.
                String text = key.replace("\"", "");
                ids.add(text);
            }
            //首先替换一下根节点
            for (int i = 0; i < ids.size(); i++) {
                if (TextUtils.equals(ids.get(i), rootFolderToken)) {
                    ids.set(i, rootFolderId);
                }
            }

            // Index counts only the store entries found, not synthetic folders or missing ids. For
            // ["root________","5","9"] with 9 absent, the root bean gets its fixed 0, 5 gets 0 and
            // 9 is skipped.
            int index = 0;
            for (String id : ids) {
                //是根目录
                if (TextUtils.equals(id, rootFolderId)) {
                    BookGeckoBean bookGeckoBean = new BookGeckoBean();
                    bookGeckoBean.setType("folder");
                    bookGeckoBean.setTitle(BaseApplication.getAppContext()
                            .getString(R.string.root));
                    bookGeckoBean.setId(rootFolderId);
                    bookGeckoBean.setIndex(0);
                    // The synthetic root is reported as a child of the collect folder, which
                    // itself is given no parent.
                    bookGeckoBean.setParentId(collectFolderId);
                    bookGeckoBean.setUrl(null);
                    result.add(bookGeckoBean);
                    //假收藏目录
                } else if(TextUtils.equals(id, collectFolderId)) {
                    BookGeckoBean bookGeckoBean = new BookGeckoBean();
                    bookGeckoBean.setType("folder");
                    bookGeckoBean.setTitle(BaseApplication.getAppContext()
                            .getString(R.string.yjcollect));
                    bookGeckoBean.setId(collectFolderId);
                    bookGeckoBean.setIndex(0);
                    bookGeckoBean.setParentId(null);
                    bookGeckoBean.setUrl(null);
                    result.add(bookGeckoBean);
                } else {
                    NewBookmarkBean itemData = BookmarkStore.getBookmark(id, null);
                    // A null lookup means the id is not in the store, and that id then contributes
                    // nothing to the result.
                    if (itemData != null) {
                        BookGeckoBean resultBeanItem = new BookGeckoBean();
                        resultBeanItem.setType(TextUtils.isEmpty(itemData.getUrl()) ? "folder" : "bookmark");
                        resultBeanItem.setTitle(itemData.getTitle());
                        resultBeanItem.setId(itemData.getId());
                        resultBeanItem.setIndex(index);
                        index++;
                        resultBeanItem.setParentId(idPrefix + itemData.getParentId());
                        resultBeanItem.setUrl(itemData.getUrl());
                        result.add(resultBeanItem);
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Return parsed bookmarks
        if (recipient != null)
            recipient.complete(GlobalConfig.getInstance().getGson().toJson(result));
        return result;
    }

    /**
     * 获取目录的子节点
     * @param event
     * @param key
     */
    public void queryFolderChildren(GeckoResult<Object> event, String key) {
        // The fake collect folder has no stored children; its only child is the root folder.
        if(TextUtils.equals(key, collectFolderId)) {
            ArrayList<BookGeckoBean> beanArrayList = wrapWithRootFolder(null);
            event.complete(GlobalConfig.getInstance().getGson().toJson(beanArrayList));
            return;
        }
        // Direct children only, with no recursion, unlike loadBookmarkTree; parent ids come from
        // each stored row. If the store call fails, the beans added so far are sent, at worst an
        // empty JSON array.
        ArrayList<BookGeckoBean> resultArray = new ArrayList<BookGeckoBean>();
        try {

            List<NewBookmarkBean> list = BookmarkStore.getChildren(key);
            for (NewBookmarkBean tempBean : list) {
                BookGeckoBean bean = new BookGeckoBean();
                //是文件夹
                if (TextUtils.isEmpty(tempBean.getUrl())) {
                    bean.setType("folder");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId(idPrefix + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    bean.setParentId(idPrefix + tempBean.getParentId());
                    bean.setUrl(null);
                    try {
                        bean.setDateAdded(tempBean.getDateAdded());
                        bean.setDateGroupModified(tempBean.getDateGroupModified());
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                    //是书签
                } else {
                    bean.setType("bookmark");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId("" + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    bean.setParentId(idPrefix + tempBean.getParentId());
                    bean.setUrl(tempBean.getUrl());

                    try {
                        bean.setDateAdded(tempBean.getDateAdded());
                    } catch (Exception numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                }
                resultArray.add(bean);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        event.complete(GlobalConfig.getInstance().getGson().toJson(resultArray));
    }

    /**
     * 获取最近的书签
     * @param ev
     * @param key
     */
    public void getRecentBookmarks(GeckoResult<Object> ev, String key) {
        // Key is the maximum count as plain decimal text. Anything unparsable, such as "abc" or a
        // quoted "\"5\"", falls back to 10.
        int limit = 10;
        try {
            limit = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        ArrayList<BookGeckoBean> resultArray = new ArrayList<BookGeckoBean>();
        List<NewBookmarkBean> items = null;
        try {
            items = BookmarkStore.getRecentUrls(limit);
            for (NewBookmarkBean tempBean : items) {
                BookGeckoBean bean = new BookGeckoBean();
                //是文件夹
                if (TextUtils.isEmpty(tempBean.getUrl())) {
                    bean.setType("folder");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId(idPrefix + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    // Parent ids here are passed through as stored, without idPrefix.
                    bean.setParentId(tempBean.getParentId());
                    bean.setUrl(null);
                    try {
                        bean.setDateAdded(tempBean.getDateAdded());
                        bean.setDateGroupModified(tempBean.getDateGroupModified());
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                    //是书签
                } else {
                    bean.setType("bookmark");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId("" + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    bean.setParentId(tempBean.getParentId());
                    bean.setUrl(tempBean.getUrl());

                    try {
                        bean.setDateAdded(tempBean.getDateAdded());
                    } catch (Exception numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                }
                resultArray.add(bean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mapped resultArray is serialized; a failed query yields the entries mapped so far.
        ev.complete(GlobalConfig.getInstance().getGson().toJson(resultArray));
    }


    /**
     *  获取书签树
     * @param recipient
     * @param key
     * @return
     */
    public ArrayList<BookGeckoBean> getFolderTree(GeckoResult<Object> recipient, String key) {
        // For collectFolderId this returns the full synthetic tree from getRootTree. Otherwise the
        // node itself comes from resolveBookmarks on the stripped key, and its direct children are
        // attached, each folder with its full subtree. For example, "fold_7" looks up 7 and
        // returns [folder7{children:[...]}]. For "0", resolveBookmarks yields the synthetic root,
        // whose children are the top-level entries.
        ArrayList<BookGeckoBean> result = null;
        try {
            if(TextUtils.equals(key, collectFolderId)) {
               return getRootTree(recipient);
            }
            // Store lookups use the id with folderPrefix stripped.
            String realKey = key.replace(folderPrefix, "");
            ArrayList<BookGeckoBean> list = new ArrayList<BookGeckoBean>();
            // Passing null keeps resolveBookmarks from completing the recipient, so this method
            // completes it once with the assembled tree.
            result = resolveBookmarks(null, realKey);
            if (result == null) {
                if (recipient != null)
                    recipient.complete(null);
                return result;
            }
            List<NewBookmarkBean> children = BookmarkStore.getChildren(realKey);

            for (NewBookmarkBean tempBean : children) {
                BookGeckoBean childBean = new BookGeckoBean();

                //是文件夹
                if (TextUtils.isEmpty(tempBean.getUrl())) {
                    childBean.setType("folder");
                    childBean.setTitle(tempBean.getTitle());
                    childBean.setId(idPrefix + tempBean.getId());
                    childBean.setIndex(tempBean.getIndex());
                    childBean.setParentId(tempBean.getParentId());
                    childBean.setUrl(null);
                    ArrayList<BookGeckoBean> subtree = loadBookmarkTree(tempBean.getId());
                    childBean.setChildren(subtree);
                    try {
                        childBean.setDateAdded(tempBean.getDateAdded());
                        childBean.setDateGroupModified(tempBean.getDateGroupModified());
                    } catch (Exception numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                    //是书签
                } else {
                    childBean.setType("bookmark");
                    childBean.setTitle(tempBean.getTitle());
                    childBean.setId("" + tempBean.getId());
                    childBean.setIndex(tempBean.getIndex());
                    childBean.setParentId(tempBean.getParentId());
                    childBean.setUrl(tempBean.getUrl());
                    try {
                        childBean.setDateAdded(tempBean.getDateAdded());
                    } catch (Exception numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                }
                list.add(childBean);

            }
            // If the key resolved to nothing the list is empty and get(0) throws. The catch logs
            // it, and the recipient gets the empty list as JSON.
            BookGeckoBean b = result.get(0);
            b.setChildren(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Return parsed bookmarks
        if (recipient != null) {
            String jsonString = GlobalConfig.getInstance().getGson().toJson(result);
            recipient.complete(jsonString);
        }
        return result;
    }

    /**
     * 加载假根目录
     * @param ev
     * @return
     */
    public ArrayList<BookGeckoBean> getRootTree(GeckoResult<Object> ev) {
        // Reads the whole store tree from the literal "0", the same value as rootFolderId, then
        // nests it as collect, then root, then the top-level entries. The recipient gets that
        // nesting as a one-element JSON array, or null if any step throws.
        ArrayList<BookGeckoBean> result = null;
        try {
            List<BookGeckoBean> bookGeckoBeans = loadBookmarkTree("0");
            for(BookGeckoBean bookGeckoBean : bookGeckoBeans) {
                // Top-level entries are given the root folder as parent, matching the wrapping
                // below.
                bookGeckoBean.setParentId(rootFolderId);
            }
            ArrayList<BookGeckoBean> rootFolder = wrapWithRootFolder((ArrayList<BookGeckoBean>) bookGeckoBeans);
            result = wrapWithCollectFolder(rootFolder);

            // Return parsed bookmarks
            if (ev != null) {
                String jsonString = GlobalConfig.getInstance().getGson().toJson(result);
                ev.complete(jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure ev is completed with null.
            if (ev != null)
                ev.complete(null);
            return result;
        }
        return result;
    }

    /**
     * 更新 API -> DB
     * @param clb
     * @param uuid
     */
    public void updateBookmark(GeckoResult<Object> clb, String uuid) {
        // uuid carries a JSON object {"id":..., "changes":{...}}, and only parentId and index in
        // changes are read here, so title or url changes have no effect. The callback receives
        // "{}" whether the move happened, was a no-op or failed.
        try {
            JSONObject jsonObject = new JSONObject(uuid);
            String id = jsonObject.getString("id");
            JSONObject changesObject = jsonObject.getJSONObject("changes");
            NewBookmarkBean data = null;
            String parentId = null;
            // -1 marks that no index was given; an explicit -1 or a non-integer value is treated
            // the same way.
            int index = -1;
            if (changesObject.has("parentId")) {
                parentId = changesObject.getString("parentId");
            }
            try {
                if (changesObject.has("index")) {
                    index = changesObject.getInt("index");
                }
            } catch (Exception e) {
                // 索引无效时按未改变处理
            }

            // Reordering runs when an integer "index" or a "parentId" was supplied; a move without
            // an index keeps its position in the same parent and appends in another parent.
            if(index != -1 || !TextUtils.isEmpty(parentId)) {
                data = BookmarkStore.getBookmark(id, null);
                List<NewBookmarkBean> siblings = BookmarkStore.getChildren(TextUtils.isEmpty(parentId) ? data.getParentId() : parentId);
                if (index == -1) {
                    // When only a parent is given, the same parent keeps the current index, so the
                    // check below finds nothing to do. A different parent appends at the end: a
                    // target with 4 children yields index 4.
                    index = TextUtils.equals(parentId, data.getParentId()) ? data.getIndex() : siblings.size();
                }
                // Position of the entry in the target sibling list, or -1 when it moves in from
                // another parent.
                int oldIndex = -1;
                for (int i = 0; i < siblings.size(); i++) {
                    if (TextUtils.equals(siblings.get(i).getId(), data.getId())) {
                        oldIndex = i;
                        break;
                    }
                }
                final NewBookmarkBean movedBean = data;
                data.getId();
                data.getIndex();
                // Worked example: siblings [A,B,C,D] with B at 1 moved to index 3. Removing B
                // gives [A,C,D], then inserting at 3 gives [A,C,D,B]. An index that is negative or
                // beyond the list appends instead.
                if (index != data.getIndex() || (!TextUtils.isEmpty(parentId) && !TextUtils.equals(parentId, data.getParentId()))) {
                    final int finalOldIndex = oldIndex;
                    if (finalOldIndex != -1) {
                        siblings.remove(finalOldIndex);
                    }
                    if (index > siblings.size() || index < 0) {
                        siblings.add(data);
                    } else {
                        siblings.add(index, data);
                    }
                    // The reindex pass runs later on the application's handler and is debounced
                    // per parent. Each new move under the same key cancels the pending pass and
                    // restarts the 500 ms delay, so a burst of moves rewrites sibling indexes
                    // once, from the last captured list.
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            //同级目录下的所有书签，自动排序一下。防止原来已排序的书签排序乱掉
                            String key = movedBean.getParentId();
                            if (handlerHashMap == null) {
                                handlerHashMap = new HashMap<>();
                            }
                            Handler sHandler = handlerHashMap.get(key);
                            if (sHandler == null) {
                                sHandler = new Handler();
                                handlerHashMap.put(key, sHandler);
                            }
                            sHandler.removeCallbacksAndMessages(null);
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Writes list position as the sort index for every sibling
                                    // except the moved one, and only where the stored index
                                    // differs. In the example above, C becomes 1 and D becomes 2.
                                    for (int i = 0; i < siblings.size(); i++) {
                                        NewBookmarkBean tb = siblings.get(i);
                                        if (!TextUtils.equals(tb.getId(), movedBean.getId())) {
                                            tb.getId();
                                            tb.getTitle();
                                            try {
                                                if (tb.getIndex() != i) {
                                                    BookmarkStore.updateBookmarkWithSort(tb.getId(), null, null, null, i);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }, 500);
                        }

                    });
                    // The moved entry itself is written directly with its new parent and index.
                    // parentId is null here for a reorder within the same parent.
                    BookmarkStore.updateBookmarkWithSort(id, null, null, parentId, index);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        clb.complete("{}");
    }

    /**
     * 删除书签
     * @param clb
     * @param key
     */
    public void deleteBookmark(GeckoResult<Object> clb, String key) {
        // Key is passed straight to the store; the callback gets "{}" even if deletion throws.
        try {
            BookmarkStore.deleteBookmark(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clb.complete("{}");
    }

    /**
     * 删除书签/目录
     * @param clb
     * @param key
     */
    public void deleteEntry(GeckoResult<Object> clb, String key) {
        // Same store call as deleteBookmark, so folders and bookmarks take one path; the result is
        // "{}" in every case.
        try {
            BookmarkStore.deleteBookmark(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clb.complete("{}");
    }






    /**
     * 查找相关书签
     * @param event
     */
    public void searchBookmarks(GeckoResult<Object> event, String key) {
        // The search term comes from key, and a JSON object's title wins over its url:
        // {"url":"a","title":"b"} searches "b", while {"url":"a"} searches "a". A key that is not
        // a JSON object, such as "\"abc\"", has its quotes stripped and is searched as abc.
        ArrayList<BookGeckoBean> resultArray = new ArrayList<BookGeckoBean>();
        try {
            String param = "";
            try {
                JSONObject jsonObject = new JSONObject(key);
                try {
                    param = jsonObject.getString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                    param = "";
                }
                try {
                    param = jsonObject.getString("title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                param = key.replace("\"", "");
                e.printStackTrace();
            }
            List<NewBookmarkBean> newBookmarkBeans = BookmarkStore.searchBookmarks(param);
            for (NewBookmarkBean tempBean : newBookmarkBeans) {
                BookGeckoBean bean = new BookGeckoBean();
                //是文件夹
                if (TextUtils.isEmpty(tempBean.getUrl())) {
                    bean.setType("folder");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId(idPrefix + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    bean.setParentId(tempBean.getParentId());
                    bean.setUrl(null);
                    try {
                        bean.setDateAdded(tempBean.getDateAdded());
                        bean.setDateGroupModified(tempBean.getDateGroupModified());
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                    //是书签
                } else {
                    bean.setType("bookmark");
                    bean.setTitle(tempBean.getTitle());
                    bean.setId("" + tempBean.getId());
                    bean.setIndex(tempBean.getIndex());
                    bean.setParentId(tempBean.getParentId());
                    // Search results for bookmarks carry no dates, unlike those from the other
                    // listing methods.
                    bean.setUrl(tempBean.getUrl());
                }
                resultArray.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        event.complete(GlobalConfig.getInstance().getGson().toJson(resultArray));
    }

    /**
     *  编辑 更新 免删除
     * @param event
     * @param key
     */
    public void editBookmark(GeckoResult<Object> event, String key) {
        // Applies title and url from changes to the id with folderPrefix stripped; either is null
        // when absent. It then re-reads the entry and completes with that single bean as a JSON
        // object rather than an array. It completes with null when the entry cannot be re-read or
        // any step throws.
        try {
            JSONObject jsonObject = new JSONObject(key);
            String id = jsonObject.getString("id");
            id = id.replace(folderPrefix, "");
            JSONObject changesObject = jsonObject.getJSONObject("changes");
            String title = null;
            try {
                title = changesObject.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = null;
            try {
                url = changesObject.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            BookmarkStore.updateBookmark(id, title, url, null);
            ArrayList<BookGeckoBean> result = resolveBookmarks(null, id);
            if (result == null || result.size() <= 0) {
                event.complete(null);
            }else{
                String jsonString = GlobalConfig.getInstance().getGson().toJson(result.get(0));
                event.complete(jsonString);
            }
            // Returning here keeps the fallback null completion below from running after a reply
            // has been sent.
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        event.complete(null);

    }
}
