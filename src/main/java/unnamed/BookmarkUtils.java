/*
 * Sorts, extends and merges bookmark lists. sortBookmarks reads a stored sort type and a
 * folders-first flag, sorts a copy with one of four comparators, and then moves folders ahead if
 * the flag is set. insertPasswordEntry adds a synthetic password folder at a stored position when
 * bookmark encryption is on. importBookmarks checks the source host, parses JSON into a
 * BookGeckoBean tree and hands the tree and its link count to a UI-thread runnable. syncBookmarks
 * indexes the stored folders and links, and mergeBookmarkTree then walks the imported tree
 * recursively, updating matches and inserting the rest. It keeps those indexes and a shared
 * one-element progress counter current, so later items see earlier inserts.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.CompatStatusBarActivity;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BookmarkUtils {
    /**
     * Sort type 1 sorts by date added, 2 uses BookmarkTimeComparator, 3 sorts by title and 4 by
     * position. Any other value, including the default 0, keeps the incoming order. When no copy
     * was made, or sorting threw, the folders-first pass below sorts the caller's own list in
     * place.
     */
    public static List<NewBookmarkBean> sortBookmarks(List<NewBookmarkBean> list) {
        int i = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE");
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        try {
                            // Sorting a copy means a failed sort leaves list pointing at the
                            // unchanged input.
                            ArrayList<NewBookmarkBean> sorted = new ArrayList<>(list);
                            sortByPosition(sorted);
                            list = sorted;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        ArrayList<NewBookmarkBean> sorted = new ArrayList<>(list);
                        sortByTitle(sorted);
                        list = sorted;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    ArrayList<NewBookmarkBean> sorted = new ArrayList<>(list);
                    sortByUrl(sorted);
                    list = sorted;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                ArrayList<NewBookmarkBean> sorted = new ArrayList<>(list);
                sortByDateAdded(sorted);
                list = sorted;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Folders (entries without a URL) go first.
        if (MmkvPrefs.getBoolean("CLASSTOP", false)) {
            // Collections.sort is stable, so folders and links each keep the order from the
            // earlier sort. For example, [A link, F folder, B link] becomes [F, A, B].
            Collections.sort(list, new Comparator<NewBookmarkBean>() {
                @Override
                public int compare(NewBookmarkBean o1, NewBookmarkBean o2) {
                    if (TextUtils.isEmpty(o1.getUrl()) && !TextUtils.isEmpty(o2.getUrl())) {
                        return -1;
                    }
                    if (TextUtils.isEmpty(o2.getUrl()) && !TextUtils.isEmpty(o1.getUrl())) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        return list;
    }

    /**
     * Returns null when encryption is off. Otherwise it builds the fixed id "-2" entry, titled
     * from the add_pw string, with its child count taken from BookmarkDao for that id.
     */
    public static NewBookmarkBean createPasswordBookmark() {
        if (!MmkvPrefs.hasBookmarkEncryption()) {
            return null;
        }
        NewBookmarkBean newBookmarkBean = new NewBookmarkBean("-2", "0", BaseApplication.getAppContext().getString(R.string.add_pw));
        newBookmarkBean.setChildNum(BookmarkDao.countChildren(newBookmarkBean.getId()));
        return newBookmarkBean;
    }

    // Adds the password folder entry (id "-2") unless the list already holds it.
    public static ArrayList insertPasswordEntry(ArrayList list) {
        // Works on a copy, so the caller's list is never modified.
        ArrayList copy = new ArrayList();
        copy.addAll(list);
        if (MmkvPrefs.hasBookmarkEncryption()) {
            boolean found = false;
            Iterator it = copy.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals("-2", ((NewBookmarkBean) it.next()).getId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // PWIDPOS defaults to 0. A position outside 0..size appends instead: with 3 items,
                // position 5 puts the entry at index 3, while position 2 puts it before the former
                // third item.
                int position = MmkvPrefs.getInt(0, "PWIDPOS");
                NewBookmarkBean passwordBookmark = createPasswordBookmark();
                // createPasswordBookmark checks encryption again; a null result returns the copy
                // without the entry.
                if (passwordBookmark == null) {
                    return copy;
                }
                if (position >= 0 && position <= copy.size()) {
                    copy.add(position, passwordBookmark);
                } else {
                    copy.add(passwordBookmark);
                }
            }
        }
        return copy;
    }

    /**
     * Wraps the bookmark in a one-item list, or an empty list when it is null, and passes that
     * list and the runnable to DispatchRunnable8 through GeekThreadPools.
     */
    public static void saveBookmark(NewBookmarkBean newBookmarkBean, final Runnable runnable) {
        ArrayList items = new ArrayList();
        if (newBookmarkBean != null) {
            items.add(newBookmarkBean);
        }
        final ArrayList copy = new ArrayList(items);
        GeekThreadPools.executeWithGeekThreadPool(new DispatchRunnable8(copy, runnable, 1));
    }

    public static void importBookmarks(final CompatStatusBarActivity activity, final String url, String json) {
        // A URL that fails the host check is rejected before any parsing, and the rejection is
        // shown on the UI thread.
        if (!ExternalLinkHelper.isTrustedHost(url)) {
            activity.runOnUiThread(new UntrustedImportRunnable());
            return;
        }
        try {
            // Gson returns null for null JSON, and countBookmarks counts a null list as 0. Any
            // parse exception is caught below and shown as a toast with the book_import_error text
            // followed by the exception message.
            final ArrayList books = (ArrayList) new Gson().fromJson(json, new BookListType().getType());
            final int count = countBookmarks(books);
            activity.runOnUiThread(new BookImportRunnable(count, activity, url, books));
        } catch (Exception e) {
            ToastUtils.showToast(activity.getString(R.string.book_import_error) + e.getMessage());
        }
    }

    public static void syncBookmarks(ArrayList items, String parentId, IntPairCallback callback) {
        // total is the number of links in the whole imported tree. progress is a one-element array
        // so that every recursive merge call increments the same counter.
        int total = countBookmarks(items);
        int[] progress = {0};
        // Stored folders and links are loaded once and indexed, so each imported item is matched
        // by map lookup rather than a fresh query.
        ArrayList folders = BookmarkDao.getFolders();
        ArrayList urlBookmarks = BookmarkDao.getUrlBookmarks();
        HashMap foldersByYunid = new HashMap();
        HashMap foldersByTitle = new HashMap();
        Iterator it = folders.iterator();
        while (it.hasNext()) {
            NewBookmarkBean newBookmarkBean = (NewBookmarkBean) it.next();
            // Folders without a yunid can only be matched through the title key.
            if (!TextUtils.isEmpty(newBookmarkBean.getYunid())) {
                foldersByYunid.put(newBookmarkBean.getYunid(), newBookmarkBean);
            }
            if (!TextUtils.isEmpty(newBookmarkBean.getTitle())) {
                // The key joins title and parent id with "_", so "News" under parent "5" becomes
                // "News_5" and stays distinct from "News" under another parent. A later folder
                // with the same key replaces the earlier one in the map.
                foldersByTitle.put(newBookmarkBean.getTitle() + "_" + newBookmarkBean.getParentId(), newBookmarkBean);
            }
        }
        HashMap bookmarksByUrl = new HashMap();
        Iterator urlIterator = urlBookmarks.iterator();
        while (urlIterator.hasNext()) {
            NewBookmarkBean bookmark = (NewBookmarkBean) urlIterator.next();
            // The same URL may be stored in several folders, so each URL maps to a list of
            // bookmarks.
            if (!TextUtils.isEmpty(bookmark.getUrl())) {
                List list = (List) bookmarksByUrl.get(bookmark.getUrl());
                if (list == null) {
                    list = new ArrayList();
                    bookmarksByUrl.put(bookmark.getUrl(), list);
                }
                list.add(bookmark);
            }
        }
        mergeBookmarkTree(items, parentId, folders, urlBookmarks, foldersByYunid, foldersByTitle, bookmarksByUrl, callback, progress, total);
    }

    /**
     * Items with an empty URL are folders and are matched or created before their children are
     * merged under the resulting id. Items with a URL are links, matched by URL and parent. New
     * rows are added to the lists and maps so that duplicates later in the import resolve to them.
     */
    public static void mergeBookmarkTree(ArrayList items, String parentId, ArrayList folders, ArrayList urlBookmarks, HashMap foldersByYunid, HashMap foldersByTitle, HashMap bookmarksByUrl, IntPairCallback callback, int[] progress, int total) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            BookGeckoBean bookGeckoBean = (BookGeckoBean) it.next();
            String url = bookGeckoBean.getUrl();
            String title = bookGeckoBean.getTitle();
            String yunid = bookGeckoBean.getUid();
            if (TextUtils.isEmpty(url)) {
                // A yunid match wins. Without one, the folder is matched by title under this
                // parentId.
                NewBookmarkBean folder = !TextUtils.isEmpty(yunid) ? (NewBookmarkBean) foldersByYunid.get(yunid) : null;
                if (folder == null) {
                    folder = (NewBookmarkBean) foldersByTitle.get(title + "_" + parentId);
                }
                String folderId;
                if (folder != null) {
                    // A matched folder is written only when its index, title or parent differs
                    // from the import. Otherwise nothing is updated.
                    if (bookGeckoBean.getIndex().intValue() != folder.getIndex() || !TextUtils.equals(title, folder.getTitle())
                            || !TextUtils.equals(parentId, folder.getParentId())) {
                        BookmarkDao.updateBookmarkFields(folder.getId(), title, null, parentId, yunid, bookGeckoBean.getIndex());
                    }
                    folderId = folder.getId();
                } else {
                    // folderId is built from the row id returned by insertBookmark. The new folder
                    // is registered in both maps so a later sibling with the same uid, or the same
                    // title under this parent, reuses it instead of inserting a duplicate.
                    folderId = MessageUtils.appendLongAndString(new StringBuilder(), BookmarkDao.insertBookmark(title, bookGeckoBean.getIndex(), null, parentId, yunid), "");
                    NewBookmarkBean newFolder = new NewBookmarkBean();
                    newFolder.setId(folderId);
                    newFolder.setTitle(title);
                    newFolder.setParentId(parentId);
                    newFolder.setYunid(yunid);
                    newFolder.setIndex(bookGeckoBean.getIndex());
                    folders.add(newFolder);
                    if (!TextUtils.isEmpty(yunid)) {
                        foldersByYunid.put(yunid, newFolder);
                    }
                    foldersByTitle.put(title + "_" + parentId, newFolder);
                }
                List<BookGeckoBean> children = bookGeckoBean.getChildren();
                if (children != null && children.size() > 0) {
                    // Recursion depth follows the nesting of the import, and the children use this
                    // folder's id as their parent.
                    mergeBookmarkTree((ArrayList) children, folderId, folders, urlBookmarks, foldersByYunid, foldersByTitle, bookmarksByUrl, callback, progress, total);
                }
            } else {
                // A link matches only when both URL and parent id are equal. The same URL stored
                // in another folder counts as absent and gets a new row.
                List existing = (List) bookmarksByUrl.get(url);
                boolean found = false;
                if (existing != null) {
                    for (NewBookmarkBean bookmark : (List<NewBookmarkBean>) existing) {
                        if (TextUtils.equals(bookmark.getParentId(), parentId)) {
                            // The row is rewritten only when the index or title changed, but
                            // progress is counted either way.
                            if (bookGeckoBean.getIndex().intValue() != bookmark.getIndex() || !TextUtils.equals(title, bookmark.getTitle())) {
                                BookmarkDao.updateBookmarkFields(bookmark.getId(), title, null, parentId, null, bookGeckoBean.getIndex());
                            }
                            if (callback != null) {
                                // Each link advances progress exactly once, whether matched or
                                // inserted, so progress ends at total. A folder holding two links
                                // plus one top-level link reports (1,3), (2,3) and (3,3).
                                callback.accept(++progress[0], total);
                            }
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    long insertedId = BookmarkDao.insertBookmark(title, bookGeckoBean.getIndex(), url, parentId, bookGeckoBean.getUid());
                    if (callback != null) {
                        callback.accept(++progress[0], total);
                    }
                    NewBookmarkBean added = new NewBookmarkBean();
                    added.setId("" + insertedId);
                    added.setTitle(title);
                    added.setUrl(url);
                    added.setParentId(parentId);
                    added.setIndex(bookGeckoBean.getIndex());
                    added.setYunid(bookGeckoBean.getUid());
                    // The new link is recorded in the URL map so that a repeat of the same URL and
                    // parent later in the import is treated as found.
                    urlBookmarks.add(added);
                    List list = (List) bookmarksByUrl.get(url);
                    if (list == null) {
                        list = new ArrayList();
                        bookmarksByUrl.put(url, list);
                    }
                    list.add(added);
                }
            }
        }
    }

    /**
     * Counts only entries with a non-empty URL. A folder adds the count of its children, not
     * itself, and a null list or null children count as 0.
     */
    public static int countBookmarks(ArrayList<BookGeckoBean> list) {
        if (list == null) {
            return 0;
        }
        int i = 0;
        for (BookGeckoBean bookGeckoBean : list) {
            if (!TextUtils.isEmpty(bookGeckoBean.getUrl())) {
                i++;
            } else {
                i += countBookmarks((ArrayList) bookGeckoBean.getChildren());
            }
        }
        return i;
    }

    /**
     * Sorts in place with TitleComparator, then prints every title to standard output.
     */
    public static void sortByTitle(ArrayList list) {
        Collections.sort(list, new TitleComparator());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println(((NewBookmarkBean) it.next()).getTitle());
        }
    }

    /**
     * Sorts in place with DateAddedComparator and prints every title.
     */
    public static void sortByDateAdded(ArrayList list) {
        Collections.sort(list, new DateAddedComparator());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println(((NewBookmarkBean) it.next()).getTitle());
        }
    }

    /**
     * Sorts in place with BookmarkTimeComparator and prints every title.
     */
    public static void sortByUrl(ArrayList list) {
        Collections.sort(list, new BookmarkTimeComparator());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println(((NewBookmarkBean) it.next()).getTitle());
        }
    }

    /**
     * Sorts in place with PositionComparator and prints every title.
     */
    public static void sortByPosition(ArrayList list) {
        Collections.sort(list, new PositionComparator());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println(((NewBookmarkBean) it.next()).getTitle());
        }
    }
}
