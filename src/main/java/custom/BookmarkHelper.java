/*
 * Static bookmark helpers built on BookmarkStore, whose static lookups and writes (getBookmark,
 * getChildren, deleteBookmark, updateBookmarkWithSort) are called here without qualification.
 * removeBookmarks turns a list of beans into one delete per id. setTop rewrites the sort value of
 * every sibling of one bookmark so that it ranks first. isEnabled reports true unconditionally, so
 * callers gating on it proceed.
 */
package custom;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

import listener.BookmarkListener;

public class BookmarkHelper extends BookmarkStore {

    public static boolean isEnabled() {
        return true;
    }

    public static void saveGeckoBooks(ArrayList<BookGeckoBean> bookmarkModelList) {
    }

    public static void clear() {
    }

    public static void putValue(String a, String b, Object data) {
    }

    public static void mergeBookmarks(ArrayList<BookGeckoBean> geckoBooks,
                                      String importantKey,
                                      ArrayList<NewBookmarkBean> bookmarks,
                                      ArrayList<NewBookmarkBean> oldbooks,
                                      BookmarkListener bookmarkListener,
                                      int[] callback,
                                      int subtreeKey) {

    }

    public static void removeFolder(String parent) {
    }

    public static ArrayList<NewBookmarkBean> getBookmarks() {
        return null;
    }

    public static void removeBookmarks(ArrayList<NewBookmarkBean> deleteArr) {
        // A null list does nothing; beans are deleted one at a time in list order, and every
        // element must be non-null since getId is called on it.
        if (deleteArr == null) return;
        for (NewBookmarkBean bean : deleteArr) {
            deleteBookmark(bean.getId());
        }
    }

    public static void updateBookmarks(ArrayList<NewBookmarkBean> bookmarkModelList, String oldParent) {
    }

    public static void cacheBookmarks(ArrayList<NewBookmarkBean> origin) {
    }

    // puts the bookmark first among its siblings; the others follow from 1 on
    public static void setTop(String id) {
        NewBookmarkBean target = getBookmark(id, null);
        // An id with no matching bookmark leaves every sort value untouched.
        if (target == null) return;
        int order = 1;
        // Example: siblings A, B, C with setTop on B give A=1, B=0, C=2; the counter advances only
        // past non-targets, so the others keep their relative order.
        for (NewBookmarkBean bean : getChildren(target.getParentId())) {
            updateBookmarkWithSort(bean.getId(), null, null, null, android.text.TextUtils.equals(id, bean.getId()) ? 0 : order++);
        }
    }
}
