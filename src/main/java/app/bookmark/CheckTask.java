/*
 * Runs on a pool thread once the server has reported its file name and hash, and hashes the local
 * URLs the same way BookmarkUploadTask does. A forced sync goes straight to uploadFullBookmarks.
 * Otherwise a hash mismatch starts compareAndSync with the set of non-empty local URLs, and a
 * match ends the run.
 */
package app.bookmark;

import app.browse.BookmarkStore;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.web.HashUtils;

class CheckTask implements Runnable {
    final ServerCheckCallback callback;
    final String hash;
    final String fileName;
    CheckTask(ServerCheckCallback callback, String hash, String fileName) {
        this.callback = callback;
        this.hash = hash;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            ArrayList<NewBookmarkBean> urls = BookmarkStore.getUrlBookmarks();
            List<NewBookmarkBean> urlBeans = BookmarkManager.sortByFolder(urls);
            StringBuilder sb = new StringBuilder();
            for (NewBookmarkBean bean : urlBeans) {
                sb.append(bean.getUrl());
                sb.append(";");
            }
            String currentHash = HashUtils.computeHash(sb.toString());
            
            if (callback.forceSync) {
                BookmarkSync.uploadFullBookmarks(callback.activity, hash, fileName, callback.onDone, callback.listener);
                return;
            }
            
            // Equal hashes mean the same URLs in the same folder order, so nothing needs to be
            // synced.
            if (!TextUtils.equals(currentHash, hash)) {
                Set<String> currentBookmarkUrls = new HashSet<>();
                // Uses the unsorted list because order does not matter for set membership; null
                // and empty URLs are dropped, as collectBookmarkKeys drops folders.
                for (NewBookmarkBean bean : urls) {
                    if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                        currentBookmarkUrls.add(bean.getUrl());
                    }
                }
                BookmarkSync.compareAndSync(callback.activity, hash, fileName, currentBookmarkUrls, callback.onDone, callback.listener);
            } else {
                BookmarkSync.notifySyncFinished(callback.activity, callback.listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error ends the run quietly, with no failure message.
            BookmarkSync.notifySyncFinished(callback.activity, callback.listener);
        }
    }
}
