/*
 * Reads the current folder and URL bookmark counts on a worker thread. It hands them to
 * MergeExecuteTask on the UI thread as the totals before the merge.
 */
package app.bookmarks;

import android.app.Activity;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

class MergeCountTask implements Runnable {
    final MergeClickListener listener;

    MergeCountTask(final MergeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final ArrayList<NewBookmarkBean> folders = BookmarkStore.getFolders();
        // Only the sizes are passed on, so later steps compare counts, not entries.
        final ArrayList<NewBookmarkBean> urlBookmarks = BookmarkStore.getUrlBookmarks();
        ((Activity) this.listener.menu.fragment.context).runOnUiThread(new MergeExecuteTask(this, folders.size(), urlBookmarks.size()));
    }
}
