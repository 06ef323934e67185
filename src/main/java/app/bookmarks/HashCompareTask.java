/*
 * A worker-thread step that fingerprints local URL bookmarks and compares the result with the
 * remote upload hash. URLs are taken in sortByFolder order, each followed by ';', and the joined
 * string is hashed. A forced sync downloads right away whatever the hash. Otherwise a mismatch
 * posts ConflictPromptTask to the UI thread, and a match does nothing.
 */
package app.bookmarks;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import app.bookmark.BookmarkManager;
import app.browse.BookmarkStore;
import app.web.HashUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

class HashCompareTask implements Runnable {
    final BookmarkSyncCallback callback;
    final String remoteHash;
    final String key;
    /**
     * Holds BOOKMARKYUNED as read when the reply arrived. ConflictPromptTask uses it to choose
     * between a silent download and the dialog.
     */
    final boolean yunEnabled;

    HashCompareTask(final BookmarkSyncCallback callback, final String remoteHash, final String key, final boolean yunEnabled) {
        this.callback = callback;
        this.remoteHash = remoteHash;
        this.key = key;
        this.yunEnabled = yunEnabled;
    }

    @Override
    public void run() {
        try {
            final List<NewBookmarkBean> urlBookmarks = BookmarkManager.sortByFolder(BookmarkStore.getUrlBookmarks());
            // URLs a and b give "a;b;". Order matters, so the same URLs in another order produce a
            // different hash.
            final StringBuilder sb = new StringBuilder();
            final Iterator<NewBookmarkBean> iterator = urlBookmarks.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next().getUrl());
                sb.append(";");
            }
            final String a = HashUtils.hash(sb.toString());
            if (this.callback.force) {
                this.callback.fragment.downloadAndMerge(this.remoteHash, this.key);
                return;
            }
            if (!TextUtils.equals(a, this.remoteHash)) {
                ((Activity) this.callback.fragment.context).runOnUiThread(new ConflictPromptTask(this));
            }
        } catch (Exception ex) {
            // Any failure here, including in the forced download call, is only logged, so no
            // prompt appears.
            ex.printStackTrace();
        }
    }
}
