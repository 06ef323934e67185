/*
 * Imports BooknMarkBean records into the local bookmark store when loadCollects succeeds. Each
 * record's detail JSON becomes a CollectDetailBean. Entries with folder id -1 are saved under "0".
 * Other entries go into the local folder whose title matches their folder name, and that folder is
 * created when none matches. URLs already in the store are skipped, and syncBookmarksIfNeeded runs
 * after the last record.
 */
package app.bookmarks;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.CollectDetailBean;
import com.example.moduledatabase.sql.model.CollectDetailBean2;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.gson.Gson;
import com.norvanex.modulefunc.beans.BooknMarkBean;
import custom.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.browse.BookmarkStore;

class BookmarkListCallback implements DataManager.DataCallback {
    final BookmarkSyncCallback callback;

    BookmarkListCallback(final BookmarkSyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(final Object o) {
        // Maps a folder name to its local folder id for this batch, so each name is looked up or
        // created once. For example, three records in "News" cause one scan of getFolders.
        final HashMap hashMap = new HashMap();
        final Iterator<BooknMarkBean> iterator = ((ArrayList<BooknMarkBean>) o).iterator();
        while (iterator.hasNext()) {
            final BooknMarkBean booknMarkBean = iterator.next();
            final String b = booknMarkBean.getDetailJson();
            CollectDetailBean collectDetailBean;
            try {
                // When this parse throws, the CollectDetailBean2 fallback builds a bean with
                // folder id -1, so the entry takes the top-level path. If the fallback also
                // throws, the exception leaves onSuccess and the remaining records are not
                // imported.
                collectDetailBean = new Gson().fromJson(b, CollectDetailBean.class);
            } catch (Exception ex) {
                final CollectDetailBean2 collectDetailBean2 = new Gson().fromJson(b, CollectDetailBean2.class);
                collectDetailBean = new CollectDetailBean(-1, collectDetailBean2.getFolderName(), collectDetailBean2.getUrl());
            }
            final String a = collectDetailBean.getFolderName();
            // Folder id -1 means the entry is saved under "0" and the folder cache is not used.
            if (collectDetailBean.getFolderId() == -1) {
                if (BookmarkStore.containsUrl(collectDetailBean.getUrl())) {
                    continue;
                }
                this.callback.fragment.saveCollect(booknMarkBean, collectDetailBean, "0");
                continue;
            }
            String folderId;
            if (!hashMap.containsKey(a)) {
                folderId = "";
                // The first folder whose title equals the name wins. TextUtils.equals also treats
                // two nulls as equal.
                final Iterator<NewBookmarkBean> iterator2 = BookmarkStore.getFolders().iterator();
                while (iterator2.hasNext()) {
                    final NewBookmarkBean newBookmarkBean = iterator2.next();
                    if (TextUtils.equals(newBookmarkBean.getTitle(), a)) {
                        folderId = newBookmarkBean.getId();
                        break;
                    }
                }
                // create the folder when no existing one matches
                if (TextUtils.isEmpty(folderId)) {
                    folderId = "" + BookmarkStore.insertBookmark(a, null, "0");
                }
                hashMap.put(a, folderId);
            } else {
                folderId = (String) hashMap.get(a);
            }
            // The duplicate-URL check comes after folder resolution, so a folder can be created
            // even when its entry is then skipped.
            if (BookmarkStore.containsUrl(collectDetailBean.getUrl())) {
                continue;
            }
            this.callback.fragment.saveCollect(booknMarkBean, collectDetailBean, folderId);
        }
        // Runs once after the loop, even when every record was skipped.
        this.callback.fragment.syncBookmarksIfNeeded();
    }
}
