/*
 * Counts folders and URL bookmarks again after duplicate removal and dismisses the wait dialog on
 * the UI thread. It then toasts how many of each were removed and reloads folders with
 * loadFolder(true). The toast joins the conbin_doc string, the folder difference, the
 * delete_same_url string and the URL difference, in that order.
 */
package app.bookmarks;

import android.app.Activity;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import app.web.ToastUtil;

class MergeResultTask implements Runnable {
    final MergeExecuteTask execute;

    MergeResultTask(final MergeExecuteTask execute) {
        this.execute = execute;
    }

    @Override
    public void run() {
        final ArrayList<NewBookmarkBean> folders = BookmarkStore.getFolders();
        final ArrayList<NewBookmarkBean> urlBookmarks = BookmarkStore.getUrlBookmarks();
        final int size = folders.size();
        final int size2 = urlBookmarks.size();
        ((Activity) this.execute.task.listener.menu.fragment.context).runOnUiThread(new DismissWaitTask(this));
        // The differences are before minus after, so removals show as positive counts, e.g. 8 - 5 = 3.
        ToastUtil.show(this.execute.task.listener.menu.fragment.getString(R.string.conbin_doc) + (this.execute.beforeFolders - size) + this.execute.task.listener.menu.fragment.getString(R.string.delete_same_url) + (this.execute.beforeUrls - size2));
        // Runs on the pool thread right after the toast call, without waiting for the dismiss to
        // run.
        this.execute.task.listener.menu.fragment.loadFolder(true);
    }
}
