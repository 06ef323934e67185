/*
 * Merges a downloaded bookmark list under folder "0" without reporting progress. It then queues
 * SyncFinishTask on the thread pool, which reloads the list and shows the success toast.
 */
package app.bookmarks;

import com.pelvivel.thread.GeekThreadPools;

import java.util.ArrayList;

import app.bookmark.BookmarkManager;

class BookGeckoSyncTask implements Runnable {
    final SyncDownloadCallback callback;
    final ArrayList list;

    BookGeckoSyncTask(final SyncDownloadCallback callback, final ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // NoOpSyncListener ignores progress, so the dialog counter is never advanced on this path.
        BookmarkManager.mergeBookmarks(this.list, "0", null, null, new NoOpSyncListener(this));
        GeekThreadPools.executeWithGeekThreadPool(new SyncFinishTask(this));
    }
}
