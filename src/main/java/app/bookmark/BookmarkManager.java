/*
 * Sorts, imports and merges bookmarks using BookmarkStore and SettingsStore. sortBookmarks picks
 * one of the sort helpers from the BOOKMARKSORTTYPE setting and may then move folders to the top.
 * insertPasswordEntry adds the entry with id "-2" when bookmark encryption is on. Imports start in
 * importBookmarks, which parses JSON into BookGeckoBean trees and passes them to ImportConfirmTask
 * on the UI thread, while mergeBookmarks and mergeRecursive match incoming items against existing
 * folders and URLs through in-memory indexes. The combine methods run the store import on the
 * GeekThreadPools pool, compare counts before and after, and post a page reload and a notice
 * through the application handler.
 */
package app.bookmark;

import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.browse.BookmarkStore;
import app.browser.web.BrowserView;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.moduleuser.R;
import unnamed.ExternalLinkHelper;

import custom.BookmarkHelper;

import org.greenrobot.eventbus.EventBus;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import listener.BookmarkListener;

import app.web.FeatureFlags;
import app.web.ToastUtil;

/**
 * 书签管理器
 * 书签相关的操作，包括导入、合并、排序等
 */
public class BookmarkManager {
    
    /**
     * 书签排序
     * @param bookmarks 原始书签列表
     * @return 排序后的书签列表
     */
    public static List<NewBookmarkBean> sortBookmarks(List<NewBookmarkBean> bookmarks) {
        // Sort types 1 and 2 order by date added, ascending and descending; 3 and 4 order by
        // title, ascending and descending, under the Chinese collator. Type 0 and any other value
        // keep the incoming order.
        int sortType = SettingsStore.getInt("BOOKMARKSORTTYPE", 0);
        List<NewBookmarkBean> sortedBookmarks;
        
        switch (sortType) {
            case 1:
                try {
                    // Each helper sorts in place, so it is given a copy. If the sort throws, the
                    // catch keeps the caller's list in its original order.
                    sortedBookmarks = sortByTimeAscending(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                    sortedBookmarks = bookmarks;
                }
                break;
            case 2:
                try {
                    sortedBookmarks = sortByTimeDescending(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                    sortedBookmarks = bookmarks;
                }
                break;
            case 3:
                try {
                    sortedBookmarks = sortByNameCollator(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                    sortedBookmarks = bookmarks;
                }
                break;
            case 4:
                try {
                    sortedBookmarks = sortByNameDescending(new ArrayList<>(bookmarks));
                } catch (Exception e) {
                    e.printStackTrace();
                    sortedBookmarks = bookmarks;
                }
                break;
            default:
                sortedBookmarks = bookmarks;
                break;
        }
        
        // When no sorted copy was made (the default case or a failed sort), this pass reorders the
        // caller's own list. Collections.sort is stable, so entries with an empty URL (folders)
        // move ahead while each group keeps its earlier order: [urlA, folderX, urlB, folderY]
        // becomes [folderX, folderY, urlA, urlB].
        if (SettingsStore.getBoolean("CLASSTOP", false)) {
            Collections.sort(sortedBookmarks, new Comparator<NewBookmarkBean>() {
                @Override
                public int compare(NewBookmarkBean o1, NewBookmarkBean o2) {
                    // Returns -1 only when the left item has an empty URL and the right one does
                    // not, so two folders or two URLs compare as equal.
                    if (TextUtils.isEmpty(o1.getUrl()) && !TextUtils.isEmpty(o2.getUrl())) {
                        return -1;
                    } else if (TextUtils.isEmpty(o2.getUrl()) && !TextUtils.isEmpty(o1.getUrl())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        
        return sortedBookmarks;
    }

    /**
     * 创建密码入口的书签
     * @return 密码入口书签，如果密码功能未开启则返回null
     */
    public static NewBookmarkBean createPasswordEntry() {
        // Returns null when bookmark encryption is off, and insertPasswordEntry treats that as
        // nothing to insert.
        if (!SettingsStore.hasBookmarkEncryption()) {
            return null;
        }
        // The entry uses the fixed id "-2" under parent "0"; insertPasswordEntry looks for that id
        // so it never adds the entry twice.
        NewBookmarkBean bookmark = new NewBookmarkBean("-2", "0", BaseApplication.getAppContext().getString(R.string.add_pw));
        // The child count is read from the store for id "-2", so the entry carries the number of
        // bookmarks stored under it.
        bookmark.setChildNum(BookmarkStore.getChildCount(bookmark.getId()));
        return bookmark;
    }

    /**
     * 在书签列表中插入密码入口
     * @param originalBookmarks 原始书签列表
     * @return 插入密码入口后的书签列表
     */
    public static ArrayList<NewBookmarkBean> insertPasswordEntry(List<NewBookmarkBean> originalBookmarks) {
        // Works on a copy, so the caller's list is not changed; a null input gives an empty list.
        ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>();
        if (originalBookmarks != null) {
            bookmarks.addAll(originalBookmarks);
        }
        
        if (SettingsStore.hasBookmarkEncryption()) {
            boolean found = false;
            Iterator<NewBookmarkBean> iterator = bookmarks.iterator();
            
            while(iterator.hasNext()) {
                NewBookmarkBean bookmark = iterator.next();
                // The loop stops at the first entry with id "-2". If one is already present, the
                // list is returned as it is.
                if (TextUtils.equals("-2", bookmark.getId())) {
                    found = true;
                    break;
                }
            }
            
            if (!found) {
                // PWIDPOS is the stored position for the entry; valid values run from 0 to the
                // current size.
                int index = SettingsStore.getInt("PWIDPOS", 0);
                NewBookmarkBean pwBookmark = createPasswordEntry();
                if (pwBookmark == null) {
                    return bookmarks;
                }
                
                // Out-of-range positions append instead of throwing. With 3 bookmarks, PWIDPOS 5
                // puts the entry at index 3, and PWIDPOS 3 also puts it at index 3, through
                // add(index).
                if (index < 0 || index > bookmarks.size()) {
                    bookmarks.add(pwBookmark);
                    return bookmarks;
                }
                
                bookmarks.add(index, pwBookmark);
                return bookmarks;
            }
        }
        
        return bookmarks;
    }

    /**
     * 在后台处理单个书签
     * @param bookmark 要处理的书签
     * @param callback 完成后在主线程执行的回调
     */
    public static void saveBookmark(NewBookmarkBean bookmark, Runnable callback) {
        // A null bookmark becomes an empty list, so only the callback runs.
        ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>();
        if (bookmark != null) {
            bookmarks.add(bookmark);
        }
        saveBookmarks(bookmarks, callback);
    }

    /**
     * 在后台处理多个书签
     * @param bookmarks 要处理的书签列表
     * @param callback 完成后在主线程执行的回调
     */
    public static void saveBookmarks(ArrayList<NewBookmarkBean> bookmarks, Runnable callback) {
        // The list is copied before the pool task starts, so later changes to the caller's list do
        // not reach the background work.
        final ArrayList<NewBookmarkBean> safeBookmarks = bookmarks == null ? new ArrayList<>() : new ArrayList<>(bookmarks);
        
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            if (!safeBookmarks.isEmpty()) {
                // An empty list skips the BookmarkHelper.removeBookmarks call entirely.
                BookmarkHelper.removeBookmarks(safeBookmarks);
            }
            
            if (callback != null) {
                // The callback is posted through the application handler even when there was
                // nothing to process.
                BaseApplication.getAppContext().getHandler().post(callback);
            }
        });
    }

    /**
     * 导入书签 - 解析后在主线程显示确认对话框
     * @param result 需要校验的来源，同时用作提示标题
     * @param file 书签内容（JSON字符串）
     * @param context 上下文
     */
    public static void importBookmarks(String result, String file, Context context) {
        // The result argument must pass ExternalLinkHelper.isTrustedHost; otherwise nothing is
        // parsed and only a toast is shown on the UI thread. context must be an Activity, because
        // both branches cast it to reach runOnUiThread.
        if (ExternalLinkHelper.isTrustedHost(result)) {
            try {
                // Gson parses the JSON into a tree of BookGeckoBean items. Malformed JSON throws
                // and reaches the catch below.
                ArrayList<BookGeckoBean> geckoTops = (ArrayList<BookGeckoBean>)(new Gson()).fromJson(file, new TypeToken<ArrayList<BookGeckoBean>>() {
                }.getType());
                
                // The total counts only URL entries, as computed by countBookmarks; a null parse
                // result counts as 0.
                int total = countBookmarks(geckoTops);
                
                // 在主线程显示确认对话框
                ((Activity) context).runOnUiThread(new ImportConfirmTask(context, total, geckoTops, result));
            } catch (Exception e) {
                // The toast appends the exception message to the resource text and is shown from
                // the calling thread, not through runOnUiThread.
                ToastUtil.show(context.getString(R.string.book_import_error) + e.getMessage());
            }
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("检测到程序入侵，已拦截");
                }
            });
        }
    }

    /**
     * 合并现有书签与导入的书签，避免重复
     */
    public static void mergeBookmarks(ArrayList<BookGeckoBean> bookmarks, String parentId, ArrayList<NewBookmarkBean> existingFolders, ArrayList<NewBookmarkBean> existingUrls, BookmarkListener listener) {
        // 预先计算总数
        final int total = countBookmarks(bookmarks);
        // The counter is a one-element array so every recursive level increments the same value;
        // onProgress receives it together with the precomputed total.
        final int[] counter = {0};

        // In old mode the whole merge is handed to BookmarkHelper with the caller's lists as
        // given, nulls included, and no indexes are built.
        if (FeatureFlags.isOldMode()) {
            BookmarkHelper.mergeBookmarks(bookmarks, parentId, existingFolders, existingUrls, listener, counter, total);
            return;
        }

        // 未传入现有数据时从数据库读取
        if (existingFolders == null) {
            // A null list is loaded from the store. A list that is passed in is used as it is and
            // grows in place as new items are inserted.
            existingFolders = BookmarkStore.getFolders();
        }
        if (existingUrls == null) {
            existingUrls = BookmarkStore.getUrlBookmarks();
        }

        // 构建查重索引
        Map<String, NewBookmarkBean> folderMapByUrl = new HashMap<>();
        // Folders are also keyed by title, then "_", then parent id: a folder titled Work under
        // parent 0 gets the key "Work_0". When two folders share a key, the later one in the list
        // wins.
        Map<String, NewBookmarkBean> folderMapByNameAndParent = new HashMap<>();
        for (NewBookmarkBean folder : existingFolders) {
            // A folder with an empty URL is left out of the URL index, and one with an empty title
            // is left out of the name index.
            if (!TextUtils.isEmpty(folder.getUrl())) {
                folderMapByUrl.put(folder.getUrl(), folder);
            }
            if (!TextUtils.isEmpty(folder.getTitle())) {
                String key = folder.getTitle() + "_" + folder.getParentId();
                folderMapByNameAndParent.put(key, folder);
            }
        }

        // URL bookmarks are grouped by URL because the same URL may exist under several parents;
        // the parent check happens in mergeRecursive.
        Map<String, List<NewBookmarkBean>> urlsBySource = new HashMap<>();
        for (NewBookmarkBean url : existingUrls) {
            if (!TextUtils.isEmpty(url.getUrl())) {
                List<NewBookmarkBean> urlsList = urlsBySource.get(url.getUrl());
                if (urlsList == null) {
                    urlsList = new ArrayList<>();
                    urlsBySource.put(url.getUrl(), urlsList);
                }
                urlsList.add(url);
            }
        }

        // The lists and indexes are shared by reference through the recursion, so an item inserted
        // in one branch is seen when later siblings and branches are checked.
        mergeRecursive(bookmarks, parentId, existingFolders, existingUrls, folderMapByUrl, folderMapByNameAndParent, urlsBySource, listener, counter, total);
    }
    
    /**
     * 递归合并书签，使用预先建立的索引查重
     */
    private static void mergeRecursive(ArrayList<BookGeckoBean> bookmarks, String parentId,
                                       ArrayList<NewBookmarkBean> existingFolders,
                                       ArrayList<NewBookmarkBean> existingUrls,
                                       Map<String, NewBookmarkBean> folderMapByUrl,
                                       Map<String, NewBookmarkBean> folderMapByNameAndParent,
                                       Map<String, List<NewBookmarkBean>> urlsBySource,
                                       BookmarkListener listener,
                                       int[] counter,
                                       int total) {
        // An item is a folder when its URL is empty and a URL bookmark otherwise, which is the
        // same test countBookmarks uses.
        for (BookGeckoBean bookmarkGecko : bookmarks) {
            String sourceId = bookmarkGecko.getUrl();  // 原始ID
            String title = bookmarkGecko.getTitle();
            String url = bookmarkGecko.getUrl();

            if (TextUtils.isEmpty(sourceId)) {
                // 文件夹 - 检查是否已存在
                NewBookmarkBean existingFolder = null;

                // 优先通过URL匹配
                if (!TextUtils.isEmpty(url)) {
                    existingFolder = folderMapByUrl.get(url);
                }

                // 未找到时通过名称+parentId匹配
                if (existingFolder == null) {
                    // A folder with the same title under the same parent counts as the same
                    // folder, so importing the same tree twice reuses folders instead of
                    // duplicating them.
                    String key = title + "_" + parentId;
                    existingFolder = folderMapByNameAndParent.get(key);
                }

                String currentParentId;
                if (existingFolder != null) {
                    // The matched folder's id becomes the parent id for this folder's children.
                    currentParentId = existingFolder.getId();

                    // 检查关键属性是否变化，有变化才更新
                    boolean needUpdate = false;
                    // The store is written only when index, title or parent differ, so a re-import
                    // with no changes causes no folder updates.
                    if (bookmarkGecko.getIndex() != existingFolder.getIndex()) needUpdate = true;
                    if (!TextUtils.equals(title, existingFolder.getTitle())) needUpdate = true;
                    if (!TextUtils.equals(parentId, existingFolder.getParentId())) needUpdate = true;

                    if (needUpdate) {
                        BookmarkStore.updateBookmarkFull(currentParentId, title, null, parentId, bookmarkGecko.getIndex(), url);
                    }
                } else {
                    // 新文件夹 - 先插入数据库获取真实ID
                    long insertedId = BookmarkStore.insertBookmarkWithSort(title, null, parentId, bookmarkGecko.getIndex());
                    // The id assigned by the store becomes the parent id for the children, so they
                    // link to the new row.
                    currentParentId = "" + insertedId;

                    // 添加到缓存（使用真实ID）
                    NewBookmarkBean newFolder = new NewBookmarkBean();
                    newFolder.setId(currentParentId);
                    newFolder.setTitle(title);
                    newFolder.setParentId(parentId);
                    newFolder.setUrl(url);
                    newFolder.setIndex(bookmarkGecko.getIndex());
                    // Caching and indexing the new folder lets a later sibling with the same title
                    // and parent match it instead of inserting a second copy.
                    existingFolders.add(newFolder);

                    // 更新索引
                    if (!TextUtils.isEmpty(url)) {
                        folderMapByUrl.put(url, newFolder);
                    }
                    String key = title + "_" + parentId;
                    folderMapByNameAndParent.put(key, newFolder);
                }

                // 递归处理子项（使用真实的父ID）
                if (bookmarkGecko.getChildren() != null && bookmarkGecko.getChildren().size() > 0) {
                    // Folders do not advance the progress counter; only URL items do, so
                    // counter[0] reaches total once every URL in the tree has been handled.
                    mergeRecursive((ArrayList<BookGeckoBean>) bookmarkGecko.getChildren(), currentParentId, existingFolders, existingUrls,
                                 folderMapByUrl, folderMapByNameAndParent, urlsBySource,
                                 listener, counter, total);
                }
            } else {
                // URL - 检查是否在同一父文件夹下重复（基于源ID）
                List<NewBookmarkBean> urlsInSameSource = urlsBySource.get(sourceId);
                // Only a bookmark with the same URL and the same parent counts as existing; the
                // same URL under a different parent is inserted again.
                boolean exists = false;
                if (urlsInSameSource != null) {
                    for (NewBookmarkBean existingUrl : urlsInSameSource) {
                        if (TextUtils.equals(existingUrl.getParentId(), parentId)) {
                            // 找到了同源同父的URL，检查是否需要更新
                            exists = true;

                            // 只有在关键属性有变化时才更新
                            boolean needUpdate = false;
                            // Only index and title are compared, since the parent already matches
                            // through the check above.
                            if (bookmarkGecko.getIndex() != existingUrl.getIndex()) needUpdate = true;
                            if (!TextUtils.equals(title, existingUrl.getTitle())) needUpdate = true;

                            if (needUpdate) {
                                BookmarkStore.updateBookmarkWithSort(existingUrl.getId(), title, null, parentId, bookmarkGecko.getIndex());
                            }

                            if (listener != null) {
                                counter[0]++;
                                listener.onProgress(counter[0], total);
                            }
                            // The loop stops at the first match under the same parent, so any
                            // further duplicates already in the store are left alone.
                            break;
                        }
                    }
                }

                if (!exists) {
                    // 新URL - 先插入数据库获取真实ID
                    long insertedId = BookmarkStore.insertBookmarkFull(title, sourceId, parentId, bookmarkGecko.getIndex(), bookmarkGecko.getUrl());

                    // Progress is reported once per URL item, whether it was updated, left
                    // unchanged or inserted, and only when a listener is given.
                    if (listener != null) {
                        counter[0]++;
                        listener.onProgress(counter[0], total);
                    }

                    // 添加到缓存（使用真实ID）
                    NewBookmarkBean newUrl = new NewBookmarkBean();
                    newUrl.setId(String.valueOf(insertedId));
                    newUrl.setTitle(title);
                    newUrl.setUrl(sourceId);
                    newUrl.setParentId(parentId);
                    newUrl.setIndex(bookmarkGecko.getIndex());
                    newUrl.setUrl(bookmarkGecko.getUrl());
                    // The new bookmark goes into the shared list and the URL index, so a repeat of
                    // the same URL under the same parent later in the import counts as existing.
                    existingUrls.add(newUrl);

                    // 更新索引
                    List<NewBookmarkBean> urlsList = urlsBySource.get(sourceId);
                    if (urlsList == null) {
                        urlsList = new ArrayList<>();
                        urlsBySource.put(sourceId, urlsList);
                    }
                    urlsList.add(newUrl);
                }
            }
        }
    }
    
    /**
     * 计算书签总数
     */
    private static int countBookmarks(ArrayList<BookGeckoBean> bookmarks) {
        // A null list counts as 0, which also covers folders without children.
        if (bookmarks == null) {
            return 0;
        }
        
        int count = 0;
        for (BookGeckoBean bookmarkGecko : bookmarks) {
            // A folder adds nothing itself, only its children: a folder holding 2 URLs next to 1
            // top-level URL gives 3.
            if (TextUtils.isEmpty(bookmarkGecko.getUrl())) {
                count += countBookmarks((ArrayList)bookmarkGecko.getChildren());
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * 异步合并现有书签与导入的书签
     */
    public static void combineBookmarksAsync(final ArrayList<BookGeckoBean> bookmarks, final Context context, final String title) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // 在后台线程查询数据库
                    final ArrayList<NewBookmarkBean> folders = BookmarkStore.getFolders();
                    final ArrayList<NewBookmarkBean> urls = BookmarkStore.getUrlBookmarks();
                    final int oldFolderCount = folders.size();
                    final int oldUrlCount = urls.size();

                    // 在后台线程进行合并
                    new Runnable() {
                        // This anonymous Runnable is called directly through run() below rather
                        // than submitted, so the import runs on the same pool thread and places
                        // the tree under parent "0".
                        @Override
                        public void run() {
                            // 传入已查询的数据以避免重复查询
                            BookmarkStore.importBookmarks(bookmarks, "0", true, folders, urls);

                            // 重新获取统计数据（放在后台线程）
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    // The recount runs in a separate pool task, so an exception
                                    // thrown there falls outside the try block of the outer task.
                                    final ArrayList<NewBookmarkBean> newFolders = BookmarkStore.getFolders();
                                    final ArrayList<NewBookmarkBean> newUrls = BookmarkStore.getUrlBookmarks();
                                    final int newFolderCount = newFolders.size();
                                    final int newUrlCount = newUrls.size();
                                    // combine_tip receives the URL difference first and the folder
                                    // difference second: 10 URLs before and 14 after gives 4.
                                    final String message = String.format(context.getString(R.string.combine_tip), (newUrlCount - oldUrlCount), (newFolderCount - oldFolderCount));

                                    // UI work is posted through the application handler. context
                                    // must be a BrowserView for the reload, the open TipDialog is
                                    // dismissed, and the notice's open button posts a
                                    // HomeActivityEvent with NEWINTENT and "openBooki".
                                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((BrowserView)context).reloadPage();
                                            TipDialog.dismiss();
                                            BadgeManager badge = BadgeManager.getInstance();
                                            badge.showNotice(context, title, message, context.getResources().getString(R.string.open), new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    }.run();
                } catch (Exception e) {
                    // Only failures in the outer task, including the import itself, reach this
                    // error toast.
                    ToastUtil.showError(context.getString(R.string.book_error));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 合并现有书签与导入的书签
     */
    static void combineBookmarksWithTip(final ArrayList<BookGeckoBean> bookmarks, final Context context, final String title) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            public void run() {
                try {
                    // Same flow as combineBookmarksAsync but in a single pool task, so the recount
                    // and the message are inside this try block as well.
                    final ArrayList<NewBookmarkBean> folders = BookmarkStore.getFolders();
                    final ArrayList<NewBookmarkBean> urls = BookmarkStore.getUrlBookmarks();
                    final int oldFolderCount = folders.size();
                    final int oldUrlCount = urls.size();
                    // As in combineBookmarksAsync, the import runs on the background thread; only
                    // the reload and notice go to the main thread.
                    BookmarkStore.importBookmarks(bookmarks, "0", true, folders, urls);

                    final ArrayList<NewBookmarkBean> newFolders = BookmarkStore.getFolders();
                    final ArrayList<NewBookmarkBean> newUrls = BookmarkStore.getUrlBookmarks();
                    final int newFolderCount = newFolders.size();
                    final int newUrlCount = newUrls.size();
                    final String message = String.format(context.getString(R.string.combine_tip), (newUrlCount - oldUrlCount), (newFolderCount - oldFolderCount));
                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                        public void run() {
                            ((BrowserView)context).reloadPage();
                            TipDialog.dismiss();
                            BadgeManager badge = BadgeManager.getInstance();
                            badge.showNotice(context, title, message, context.getResources().getString(R.string.open), new View.OnClickListener() {
                                public void onClick(View view) {
                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    ToastUtil.showError(context.getString(R.string.book_error));
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 按名称以中文排序规则排序
     */
    public static List<NewBookmarkBean> sortByNameCollator(List<NewBookmarkBean> bookmarks) {
        // Sorts in place and returns the same list; a Collator for Locale.CHINA is created for
        // each comparison. Any exception thrown here is caught in sortBookmarks.
        Collections.sort(bookmarks, new Comparator<NewBookmarkBean>() {
            public int compare(NewBookmarkBean h1, NewBookmarkBean h2) {
                Collator collator = Collator.getInstance(Locale.CHINA);
                return collator.compare(h1.getTitle(), h2.getTitle());
            }
        });
        
        // The titles are printed to standard output after sorting, as the time sorts and the
        // reverse name sort also do.
        for (NewBookmarkBean h : bookmarks) {
            System.out.println(h.getTitle());
        }
        return bookmarks;
    }

    /**
     * 按源ID以中文排序规则排序（文件夹的源ID为空）
     */
    public static List<NewBookmarkBean> sortByFolder(List<NewBookmarkBean> bookmarks) {
        // Sorts in place by URL with the Chinese collator. An empty URL, which marks a folder in
        // this class, compares before any non-empty URL.
        Collections.sort(bookmarks, new Comparator<NewBookmarkBean>() {
            public int compare(NewBookmarkBean h1, NewBookmarkBean h2) {
                Collator collator = Collator.getInstance(Locale.CHINA);
                return collator.compare(h1.getUrl(), h2.getUrl());
            }
        });
        return bookmarks;
    }

    /**
     * Sorts in place by date added, oldest first, and returns the same list; sortBookmarks uses it
     * for sort type 1.
     */
    public static List<NewBookmarkBean> sortByTimeAscending(List<NewBookmarkBean> bookmarks) {
        Collections.sort(bookmarks, new Comparator<NewBookmarkBean>() {
            public int compare(NewBookmarkBean h1, NewBookmarkBean h2) {
                return Long.compare(h1.getDateAdded(), h2.getDateAdded());
            }
        });
        
        for (NewBookmarkBean h : bookmarks) {
            System.out.println(h.getTitle());
        }
        return bookmarks;
    }

    /**
     * Negating Long.compare reverses the order: dates 100 and 200 give -1 in ascending order and 1
     * here, so the newer item comes first. Used for sort type 2.
     */
    public static List<NewBookmarkBean> sortByTimeDescending(List<NewBookmarkBean> bookmarks) {
        Collections.sort(bookmarks, new Comparator<NewBookmarkBean>() {
            public int compare(NewBookmarkBean h1, NewBookmarkBean h2) {
                return -Long.compare(h1.getDateAdded(), h2.getDateAdded());
            }
        });
        
        for (NewBookmarkBean h : bookmarks) {
            System.out.println(h.getTitle());
        }
        return bookmarks;
    }

    /**
     * Negates the collator result to get reverse title order; used for sort type 4.
     */
    public static List<NewBookmarkBean> sortByNameDescending(List<NewBookmarkBean> bookmarks) {
        Collections.sort(bookmarks, new Comparator<NewBookmarkBean>() {
            public int compare(NewBookmarkBean h1, NewBookmarkBean h2) {
                Collator collator = Collator.getInstance(Locale.CHINA);
                return -collator.compare(h1.getTitle(), h2.getTitle());
            }
        });
        
        for (NewBookmarkBean h : bookmarks) {
            System.out.println(h.getTitle());
        }
        return bookmarks;
    }
}
